/*
 * Holds constants used across the app: server URLs, API query fragments, string keys for stored
 * settings, a connection limit and picture-source codes. A request URL is built by joining
 * BASE_URL with one API_ fragment and then further parameters.
 */
package com.peldevo.gx_sdk.constants;

import android.os.Environment;

/**
 * 各种常量
 */
public class UtilsConstantsPref {
    /**
     * 是否打印信息
     */
    public static final boolean IS_DEBUG = true;
    /**
     * Read once from the external storage directory when the class initializes, and not refreshed
     * after that.
     */
    public static final String FILE_PATH_ROOT = Environment
            .getExternalStorageDirectory().getPath();
    /**
     * Non-final and empty by default, so any class can assign or read it at runtime.
     */
    public static String APP_NAME = "";



    /**
     * 服务地址配置
     */
    public static final String BASE = "http://203.0.113.10:91";
    /**
     * These two URLs repeat the host as a literal instead of building on BASE, so changing BASE
     * leaves them unchanged.
     */
    public static final String PIC_GET_URL = "http://203.0.113.10:91/GL/up/";// 获取图片
    public static final String PIC_SEND_URL = "http://203.0.113.10:91/GL/fileup.php";// 上传图片

    /**
     * Ends with '&', and every API_ fragment below also ends with '&', so BASE_URL + API_login +
     * "name=value" forms one query with api=login followed by that parameter.
     */
    public static final String BASE_URL = BASE + "/GL/index.php?cfg=1&sv=GService&";
    public static final String API_register = "api=register&";
    public static final String API_getfatie = "api=getfatie&";
    public static final String API_login = "api=login&";
    public static final String API_getuserinfo = "api=getuserinfo&";
    public static final String API_getad = "api=getad&";
    public static final String API_update = "api=update&";
    public static final String API_sendsms = "api=sendsms&";
    public static final String API_fatie = "api=fatie&";
    public static final String API_getpl = "api=getpl&";
    public static final String API_praise = "api=praise&";
    public static final String API_ispraise = "api=ispraise&";
    public static final String API_pinglun = "api=pinglun&";
    public static final String API_zdoperate = "api=zdoperate&";
    public static final String API_collection = "api=collection&";
    public static final String API_iscollection = "api=iscollection&";
    public static final String API_findnear= "api=findnear&";
    public static final String API_follow = "api=follow&" ;
    public static final String API_isfollow = "api=isfollow&" ;
    public static final String API_jubao = "api=jubao&" ;


    /**
     * 软件一切配置信息存放
     */
    public static final String DEVICE_ID = "DEVICE_ID";

    public static final String VERSION_NUMBER = "VERSION_NUMBER";
    public static final String APPCODE_KEY = "APPCODE_KEY";

    public static final String USERNAME = "USERNAME";
    public static final String USERPWD = "USERPWD";
    public static final String USERTYPE = "USERTYPE";




    /**
     * 最大连接数
     */
    public static final int DEFAULT_MAX_CONNECTIONS = 10;


    /**
     * 接收信息推送开关
     */
    public static final String PUSH = "PUSH_SWITCH";
    public static final String IS_FIRST = "IS_FIRST";
    public static final String IS_FIRST_LIST = "IS_FIRST_LIST";

    /**
     * 保存cookie
     */
    public static final String COOKIE_KEY = "COOKIE_KEY";
    public static final String COOKIE_VALUE = "COOKIE_VALUE";


    public static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";


    //拍照或相册选取
    public static final int PHOTO_CARMERA = 1;
    /**
     * Two distinct codes that tell camera capture (1) apart from album picking (2).
     */
    public static final int PHOTO_PICK = 2;


}
