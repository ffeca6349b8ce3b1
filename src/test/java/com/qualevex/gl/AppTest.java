package com.qualevex.gl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevex.gl.activity.SplashActivity;
import com.qualevex.gl.activity.login.LoginAc;
import com.qualevex.gl.hx.Applications;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.WebService;

/** Runs the app under Robolectric against the stand-in web service, reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static WebService server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = WebService.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("http.nonProxyHosts", "");
    }

    /** Loops the main thread (xUtils answers from a background thread) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as the launcher does and waits for its base config. */
    public static SplashActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> Applications.getBaseEN() != null);
        return splash;
    }

    /** The next activity started by a, waited for. */
    public static Intent nextStarted(final Activity a) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    public static <T extends Activity> T launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** A new user registered with the server through the app's own calls: sendsms, then register. */
    public static String register(String tel, String pw) {
        final String[] id = new String[1];
        final String[] smsid = new String[1];
        com.qualevex.gl.util.UtilsHttpData.getRegistCode(tel, new com.peldevo.gx_sdk_api.IDataResultImpl<com.qualevex.gl.bean.CommonBean<com.qualevex.gl.bean.ResBean<com.qualevex.gl.bean.DataBean>>>() {
            @Override
            public void onSuccessData(com.qualevex.gl.bean.CommonBean<com.qualevex.gl.bean.ResBean<com.qualevex.gl.bean.DataBean>> r) {
                smsid[0] = r.getRes().getData().getSmsid();
            }
        });
        waitFor(() -> smsid[0] != null);
        com.qualevex.gl.util.UtilsHttpData.regist(tel, smsid[0], WebService.smsCode(tel), com.qualevex.gl.util.UtilsMD5.getMD5(pw), new com.peldevo.gx_sdk_api.IDataResultImpl<com.qualevex.gl.bean.CommonBean<com.qualevex.gl.bean.ResBean<com.qualevex.gl.bean.DataBean>>>() {
            @Override
            public void onSuccessData(com.qualevex.gl.bean.CommonBean<com.qualevex.gl.bean.ResBean<com.qualevex.gl.bean.DataBean>> r) {
                id[0] = r.getRes().getData().get_id();
            }
        });
        waitFor(() -> id[0] != null);
        return id[0];
    }

    /** Logs in through LoginAc as a person would and returns the screen it opens. */
    public static Intent login(String tel, String pw) {
        LoginAc login = launch(LoginAc.class, null);
        ((TextView) login.findViewById(R.id.login_et_account)).setText(tel);
        ((TextView) login.findViewById(R.id.login_et_pw)).setText(pw);
        login.findViewById(R.id.login_btn_login).performClick();
        return nextStarted(login);
    }

    /** Every visible text under v. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
