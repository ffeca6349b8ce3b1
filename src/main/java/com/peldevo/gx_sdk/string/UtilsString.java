/*
 * Small string helpers: a mainland mobile-number pattern check, trimmed text from a TextView, and
 * a non-empty test.
 */
package com.peldevo.gx_sdk.string;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 字符串工具
 *
 */
public class UtilsString {

    /**
     * 是否为大陆手机号：11位，1开头，第二位3-9
     */
    public static boolean isTel(String tel) {
        // matches needs the whole string to fit the pattern, so a trailing space fails; a null
        // argument throws NullPointerException.
        return tel.matches("1[3-9]\\d{9}");
    }

    /**
     * @return 控件中去掉首尾空白的文字
     */
    public static String getString(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * @return 字符串不为 null 且不为空时为 true
     */
    public static boolean stringNoNull(String str) {
        return !TextUtils.isEmpty(str);
    }
}
