/*
 * Application subclass whose onCreate runs setup once per process. It initializes the xUtils
 * loader, stores static references to the context and the instance, initializes the chat SDK
 * helper, configures Universal Image Loader, and creates the push receiver. It then registers a
 * push handler. For each custom message, the handler moves to the main thread, records a click,
 * sets the "isrefresh" preference to true, and passes the payload to the receiver's onReceive by
 * direct call. The class also holds shared app state in plain static fields with no locking: the
 * user map, the user's own profile, the base bean and the screen size. Other classes read and
 * write that state through the static getters and setters.
 */
package com.qualevex.gl.hx;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.bean.base.baseEN;
import com.qualevex.gl.bean.user.UserEN;
import com.qualevex.gl.bean.user.UserSelfEN;
import com.qualevex.gl.callback.PushCallBack;
import com.qualevex.gl.util_string.AConstants;

import java.util.Map;

import org.xutils.x;

public class Applications extends Application {

    /**
     * 当前用户nickname
     */
    public static String currentUserNick = "";
    /**
     * The helper is created when the class loads, before onCreate. Its onInit runs there, and the
     * username, password and logout methods below all delegate to it.
     */
    public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
    public TextView unreadzhandui;
    public TextView unreadmood;
    public TextView unreadgere;
    /**
     * Null until onCreate runs; static helpers that use it must not run earlier.
     */
    public static Context applicationContext;
    private static Applications instance;
    public final String PREF_USERNAME = "username";
    public static baseEN baseEN;
    /**
     * Null until HelpUser.addUser first runs, which is why HelpUser checks for null before reading
     * it.
     */
    public static Map<String, UserEN> map;
    public static UserSelfEN userSelfEN;
    /**
     * Both sizes stay 0 until the setters are called.
     */
    public static int screen_width;
    public static int screen_height;
    public MainActivity.MyPushBroadCastReceiver myPushBroadCastReceiver;//推送广播接受者
    /**
     * getpushMsg passes this field to its callback as it is, including null.
     */
    public String message;

    public Applications() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 网络加载工具类初始化
        x.Ext.init(this);
        x.Ext.setDebug(true); // 是否输出debug日志

        applicationContext = this;

        instance = this;

        // SDK初始化“环信”
        hxSDKHelper.onInit(applicationContext);

        // 初始化加载图片工具类--图片加载基本配置信息
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
                .cacheOnDisc(true).build();
        // The disc cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files. The
        // default options show empty_photo for an empty URI or a failed load.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(100)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);

        // 初始化推送广播接收
        myPushBroadCastReceiver = new MainActivity.MyPushBroadCastReceiver();

        PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context,
                                              final UMessage msg) {
                // Posting to the main looper makes the tracking, the preference write and the
                // receiver call run on the UI thread.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 调用super，会展示通知，不调用super，则不展示通知。
                        // 先关闭展示通知栏，如需展示就必须单独发广播处理

                        boolean isClickOrDismissed = true;
                        // The flag is fixed to true, so each custom message is recorded as
                        // clicked.
                        if (isClickOrDismissed) {
                            // 对自定义消息的点击统计
                            UTrack.getInstance(getApplicationContext())
                                    .trackMsgClick(msg);
                        } else {
                            // 对自定义消息的忽略统计
                            UTrack.getInstance(getApplicationContext())
                                    .trackMsgDismissed(msg);
                        }
                        // 心情界面刷新
                        UtilsSP.put(applicationContext, "isrefresh", true);
                        // 广播去处理在主UI中(mainactviity),显示在通知栏
                        Intent intent = new Intent();
                        // The custom payload goes into the "pushmsg" extra. The intent is handed
                        // to this single receiver instance by a method call, not sent through the
                        // system, so no other receiver sees it.
                        intent.setAction(AConstants.BROADCAST);
                        intent.putExtra("pushmsg", msg.custom);
                        myPushBroadCastReceiver.onReceive(applicationContext,
                                intent);
                    }
                });
            }
        };
        // 友盟推送SDK接口配置
        mPushAgent.setMessageHandler(messageHandler);
    }

    /**
     * Runs the callback synchronously on the calling thread.
     */
    public void getpushMsg(PushCallBack callBack) {
        callBack.loadPushInfo(message);
    }

    public static Map<String, UserEN> getMap() {
        return map;
    }

    public static void setMap(Map<String, UserEN> map) {
        Applications.map = map;
    }

    public static UserSelfEN getUserSelfEN() {
        return userSelfEN;
    }

    public static void setUserSelfEN(UserSelfEN userSelfEN) {
        Applications.userSelfEN = userSelfEN;
    }
    /**
     * Returns null if called before onCreate has run.
     */
    public static Applications getInstance() {
        return instance;
    }

    public static baseEN getBaseEN() {
        return baseEN;
    }

    public static void setBaseEN(baseEN baseEN) {
        Applications.baseEN = baseEN;
    }

    public static int getScreen_width() {
        return screen_width;
    }

    public static void setScreen_width(int screen_width) {
        Applications.screen_width = screen_width;
    }

    public static int getScreen_height() {
        return screen_height;
    }

    public static void setScreen_height(int screen_height) {
        Applications.screen_height = screen_height;
    }

    public String getUserName() {
        return hxSDKHelper.getHXId();
    }

    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    /**
     * The chat login name and password are stored and read only through hxSDKHelper; this class
     * keeps no copy of them.
     */
    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }

    public void setPassword(String pwd) {
        hxSDKHelper.setPassword(pwd);
    }

    /**
     * The unbind flag and the callback are passed unchanged to the helper, which reports the
     * result through emCallBack.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack emCallBack) {
        hxSDKHelper.logout(unbindDeviceToken, emCallBack);
    }

}
