/*
 * Logs a string at info level through xUtils LogUtil, prefixed with "string===>>>".
 */
package com.qualevex.gl.util;

import org.xutils.common.util.LogUtil;

public class UtilsLog {
    public static void logUtil(String string) {
        LogUtil.i("string===>>>" + string);
    }
}
