package com.qualevex.gl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.activity.SplashActivity;
import com.qualevex.gl.activity.login.LoginAc;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.hx.Applications;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsMD5;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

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

    /** Runs r with the network cut: the proxy setting points at a closed port. */
    public static void offline(Runnable r) {
        System.setProperty("http.proxyPort", "1");
        try {
            r.run();
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    private static ServerSocket net;

    /** The network from here on (the proxy setting): the stand-in's answers each come ms late; 0: at once. */
    static void slow(long ms) throws IOException {
        if (net != null) {
            net.close();
            net = null;
        }
        startServer();
        if (ms > 0) {
            ServerSocket relay = net = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            System.setProperty("http.proxyPort", String.valueOf(relay.getLocalPort()));
            run(() -> {
                while (true) {
                    Socket in = relay.accept(), out = new Socket(InetAddress.getLoopbackAddress(), server.port());
                    pipe(in, out, 0);
                    pipe(out, in, ms);
                }
            });
        }
    }

    interface Io {
        void run() throws Exception;
    }

    private static void run(Io io) {
        Thread t = new Thread(() -> {
            try {
                io.run();
            } catch (Exception e) {
                // 连接或中继已关
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private static void pipe(Socket from, Socket to, long ms) {
        run(() -> {
            byte[] b = new byte[8192];
            for (int n; (n = from.getInputStream().read(b)) > 0;) {
                Thread.sleep(ms);
                to.getOutputStream().write(b, 0, n);
            }
            to.shutdownOutput();
        });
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
        Applications.setBaseEN(null); // a static: set by an earlier test, it would not wait for this splash's answer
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
        CommonBean<ResBean<DataBean>> sms = await(cb -> UtilsHttpData.getRegistCode(tel, cb));
        CommonBean<ResBean<DataBean>> r = await(cb -> UtilsHttpData.regist(tel, sms.getRes().getData().getSmsid(), WebService.smsCode(tel), UtilsMD5.getMD5(pw), cb));
        return r.getRes().getData().get_id();
    }

    /** Logs in through LoginAc as a person would and returns the screen it opens. */
    public static Intent login(String tel, String pw) {
        LoginAc login = launch(LoginAc.class, null);
        ((TextView) login.findViewById(R.id.login_et_account)).setText(tel);
        ((TextView) login.findViewById(R.id.login_et_pw)).setText(pw);
        click(login.findViewById(R.id.login_btn_login));
        return nextStarted(login);
    }

    /** The app started with the first-run guide (the splash's own next screen) taken. */
    public static void config() {
        nextStarted(startApp());
    }

    /** One server call through UtilsHttpData, its answer waited for. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T> T await(Consumer<IDataResultImpl> call) {
        Object[] r = new Object[1];
        call.accept(new IDataResultImpl() {
            @Override
            public void onSuccessData(Object t) {
                r[0] = t;
            }
        });
        waitFor(() -> r[0] != null);
        return (T) r[0];
    }

    /**
     * A tap. xUtils drops an @Event click or item click within 300 ms (System.currentTimeMillis, the wall clock)
     * of the last one, which it keeps in a static from test to test: that is forgotten first.
     */
    public static void click(View v) {
        unguard();
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void itemClick(AdapterView<?> v, int position) {
        unguard();
        v.performItemClick(v.getAdapter().getView(position, null, v), position, v.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void unguard() {
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppTest.class.getClassLoader(),
                "org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
    }

    /** The person's pull, as the list's refresh listener gets it: down (reload) or up (older). */
    @SuppressWarnings("unchecked")
    public static void pull(PullToRefreshBase<?> v, boolean down) {
        PullToRefreshBase.OnRefreshListener2<View> l = ReflectionHelpers.getField(v, "mOnRefreshListener2");
        if (down) {
            l.onPullDownToRefresh((PullToRefreshBase<View>) v);
        } else {
            l.onPullUpToRefresh((PullToRefreshBase<View>) v);
        }
    }

    /** The text of the latest toast, waited for. */
    public static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The view of a's fragment of that type, or null. */
    public static View frag(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** A small picture (8 px wide) written to f, as a camera or album leaves it. */
    public static File png(File f) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The view shows one of png()'s pictures. */
    public static boolean shows(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 8;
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
