/*
 * Turns a Unix timestamp in seconds, passed as a string, into a relative Chinese phrase, and falls
 * back to a calendar date after 30 days.
 */
package com.peldevo.gx_sdk.string;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 *
 */
public class UtilsDate {

    /**
     * @param time 时间戳（秒），服务器以字符串返回
     * @return 刚刚、N分钟前、N小时前、N天前，30天以上为 yyyy-MM-dd
     */
    public static String getDateAgo(String time) {
        // Long.parseLong throws NumberFormatException for null, empty or non-numeric input.
        long seconds = Long.parseLong(time);
        long ago = System.currentTimeMillis() / 1000 - seconds;
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 60 * 60) {
            // Integer division truncates, so 119 seconds gives 1 and "1分钟前".
            return ago / 60 + "分钟前";
        } else if (ago < 24 * 60 * 60) {
            return ago / (60 * 60) + "小时前";
        } else if (ago < 30 * 24 * 60 * 60) {
            return ago / (24 * 60 * 60) + "天前";
        }
        // The date uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}
