package com.qualevex.gl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.qualevex.gl.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

/** Helpers of TeamTest, PersonalTest and YuezhanTest. */
public abstract class TeamBase extends AppTest {

    /** The app started and a new user (password pw1234) registered: his _id. */
    static String user(String tel) {
        config();
        return register(tel, "pw1234");
    }

    /** The user logged in through LoginAc; its MainActivity on the tab (its view id). The SD card is in. */
    static ActivityController<MainActivity> main(String tel, int tab) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, login(tel, "pw1234")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(c.get().findViewById(tab));
        return c;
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
}
