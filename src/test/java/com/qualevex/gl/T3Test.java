package com.qualevex.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Consumer;

/** Helpers of TeamTest and PersonalTest. */
public abstract class T3Test extends AppTest {

    /** The app started and a new user (password pw1234) registered: his _id. */
    static String user(String tel) {
        startApp();
        return register(tel, "pw1234");
    }

    /** The user logged in through LoginAc; its MainActivity on the tab (its view id). The SD card is in. */
    static ActivityController<MainActivity> main(String tel, int tab) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, login(tel, "pw1234")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        while (shadowOf(c.get()).getNextStartedActivity() != null) { } // the splash's guide
        click(c.get().findViewById(tab));
        return c;
    }

    /** The view of main's fragment of that type. */
    static View tab(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** A tap; xUtils drops a click (or item click) within 300 ms (wall clock) of the one before. */
    static void click(View v) throws InterruptedException {
        Thread.sleep(310);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void itemClick(AdapterView<?> v, int position) throws InterruptedException {
        Thread.sleep(310);
        v.performItemClick(v.getAdapter().getView(position, null, v), position, v.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void toast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** A small picture, as a camera or album leaves it. */
    static File png(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The view shows one of png()'s pictures (8 px wide). */
    static boolean shows(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 8;
    }

    /** An app call (UtilsHttpData) and its answer. */
    @SuppressWarnings("unchecked")
    static <T> T await(Consumer<IDataResultImpl<T>> call) {
        final Object[] r = new Object[1];
        call.accept(new IDataResultImpl<T>() {
            @Override
            public void onSuccessData(T t) {
                r[0] = t;
            }
        });
        waitFor(() -> r[0] != null);
        return (T) r[0];
    }
}
