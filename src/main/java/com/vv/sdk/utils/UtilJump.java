/*
 * Starts the given Activity class from a context through an explicit Intent.
 */
package com.vv.sdk.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 界面跳转
 *
 */
public class UtilJump {

    /**
     * 打开指定的 Activity
     */
    public static void jump2Act(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
