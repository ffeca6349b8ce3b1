/*
 * Keeps app-wide settings in one private SharedPreferences file and picks the typed accessor from
 * the runtime type of the value or default. A key must be written and read with the same type,
 * because a typed getter throws ClassCastException when the stored value has another type.
 */
package com.peldevo.gx_sdk.string;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：整个应用共用一个配置文件
 *
 */
public class UtilsSP {

    /**
     * 配置文件名
     */
    private static final String FILE_NAME = "share_data";

    /**
     * Looked up on each call; the framework returns the same cached instance for the same file
     * name.
     */
    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存（Boolean、Integer、Long、Float，其余按 String）
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSP(context).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Every other type, including null, goes through the String cast here; a Double, for
            // example, throws ClassCastException.
            editor.putString(key, (String) object);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate get already sees the new value.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSP(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else {
            // A null default also lands here and is returned when the key is missing.
            return sp.getString(key, (String) defaultObject);
        }
    }

    public static String getString(Context context, String key, String defValue) {
        return getSP(context).getString(key, defValue);
    }

    /**
     * 删除某个键
     */
    public static void remove(Context context, String key) {
        getSP(context).edit().remove(key).apply();
    }
}
