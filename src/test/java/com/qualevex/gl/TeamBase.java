package com.qualevex.gl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.qualevex.gl.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/** Helpers of TeamTest and PersonalTest. */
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
}
