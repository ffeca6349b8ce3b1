/*
 * Gathers app-wide constants: string keys, server URLs read from the Applications singleton's
 * server list when the class loads, API query fragments to append to a base URL, fixed absolute
 * URLs, and request codes for the camera and gallery activities.
 */
package com.qualevex.gl.util_string;

import com.qualevex.gl.hx.Applications;

public class AConstants {

    public static final String IS_FIRST = "IS_FIRST";
    public static final String BROADCAST = "PUSH_MSG_ACTION";

    /**
     * Read once, when the class is initialized, through the Applications singleton. Every getter
     * in the chain must return non-null by the first access to this class, or initialization
     * throws. Unlike the other URLs it is not final, so it can be reassigned later.
     */
    public static String BASE_URL = Applications.getInstance().getBaseEN()
            .getServerlist().getProduct().getLogin();// 主网址
    /**
     * These two are final, so they stay fixed at the values read when the class loaded.
     */
    public static final String PIC_SEND_URL = Applications.getInstance()
            .getBaseEN().getServerlist().getProduct().getUpurl();// 图片上传网址
    public static final String PIC_GET_URL = Applications.getInstance()
            .getBaseEN().getServerlist().getProduct().getDownpic();// 图片下载网址

    /**
     * Each API fragment is a query-string piece that ends in '&', so further name=value parameters
     * can be appended directly after it.
     */
    public static final String API_sendsms = "api=sendsms&";// 发送验证码
    public static final String API_forgetpw = "api=forgetpw&";// 发送密码
    public static final String API_register = "api=register&";// 注册
    public static final String API_login = "api=login&";// 登录
    public static final String API_updateloc = "api=updateloc&";// 更新地理信息
    /**
     * Built by concatenation at class initialization, so it keeps BASE_URL's value from that
     * moment, and reassigning BASE_URL later does not change it. It is the only fragment here that
     * already carries a base URL.
     */
    public static final String API_getMygame = BASE_URL + "api=update&";
    public static final String API_findnear = "api=findnear&";// 获得附近的人
    public static final String API_fatie = "api=fatie&";// 发帖的接口
    public static final String API_getTiezi = "api=findtopic&";// 获得附近的帖子
    public static final String API_getfatie = "api=getfatie&";// 发表的帖子
    public static final String API_getmyall = "api=getmyall&";
    public static final String API_deltie = "api=deltie&";// 删除指定的帖子
    public static final String API_zdoperate = "api=zdoperate&";// 通过个推操作用户
    public static final String API_getuserid = "api=getuserid&";// 通过用户昵称获得其ID
    public static final String API_jubao = "api=jubao&";// 举报用户
    public static final String API_praise = "api=praise&";// 赞
    public static final String API_ispraise = "api=ispraise&";// 获得是否赞过
    public static final String API_pinglun = "api=pinglun&";// 评论
    public static final String API_getpl = "api=getpl&";// 获得评论内容
    public static final String API_getuserinfo = "api=getuserinfo&";// 获得用户信息
    public static final String API_follow = "api=follow&";// 关注
    public static final String API_isfollow = "api=isfollow&";// 是否关注
    public static final String API_removefollow = "api=removefollow&";// 取消关注
    public static final String API_collection = "api=collection&";//收藏接口
    public static final String API_iscollection = "api=iscollection&";//是否收藏
    public static final String API_getCheckMsg = "api=checkmsg&";// 检查未读消息
    public static final String API_getHuiFu = "api=getmsgs&";// 获得会复贴子
    public static final String API_modifypw = "api=modifypw&";// 修改密码
    public static final String API_update = "api=update&";// 更新游戏信息


    /**
     * These absolute URLs do not depend on the server list read above.
     */
    public static final String AD = "http://news.portal.example/api/app/get_news";// 获取广告
    // 图片设置参数
    /* 用来标识请求照相功能的activity */
    public static final int PHOTO_CARMERA = 1;
    /* 用来标识请求gallery的activity */
    public static final int PHOTO_PICK = 2;
    public static final String BASE = "http://www.portal.example/download/server.php";

}
