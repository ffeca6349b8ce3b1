/*
 * Shared SDK constants: a debug flag, a connection limit, string keys for first-run, device,
 * emulator and picture-viewer values, and a storage root path.
 */
package com.vv.sdk.constant;

import android.os.Environment;

public class ConstantVV {
    /**
     * 是否打印信息
     */
    public static final boolean IS_DEBUG = true;

    /**
     * 最大连接数
     */
    public static final int DEFAULT_MAX_CONNECTIONS = 10;

    public static final String IS_FIRST = "IS_FIRST";
    public static final String IS_FIRST_LIST = "IS_FIRST_LIST";

    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String VERSION_NUMBER = "VERSION_NUMBER";

    public static final String EMULATOR_DEVICE_ID = "EMULATOR_DEVICE_ID";

    /**
     * 文件路径
     */
    public static final String FILE_PATH_ROOT = Environment
            .getExternalStorageDirectory().getPath();
    /**
     * Mutable and empty by default, unlike FILE_PATH_ROOT above, which is fixed when the class
     * initializes.
     */
    public static String APP_NAME = "";

    //图片模块
    public static final String BIGPICS="BIGPICS" ;
    public static final String BIGPICS_POSITON="BIGPICS_POSITON" ;
}
