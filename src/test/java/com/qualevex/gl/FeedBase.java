package com.qualevex.gl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.util.UtilsHttpData;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Helpers for the square / yuezhan / detail / profile tests: users and posts through the app's calls. */
abstract class FeedBase extends AppTest {

    /** One server call through UtilsHttpData, its answer waited for. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    static <T> T call(Consumer<IDataResultImpl> c) {
        Object[] r = new Object[1];
        c.accept(new IDataResultImpl() {
            @Override
            public void onSuccessData(Object t) {
                r[0] = t;
            }
        });
        waitFor(() -> r[0] != null);
        return (T) r[0];
    }

    /** Registers a user, gives him a nick and sex, logs him in: the MainActivity Intent. */
    static Intent user(String tel, String nick, String sex) {
        String id = register(tel, "pw");
        call(cb -> UtilsHttpData.upDate(id, nick, "i" + id + ".png", sex, "20", "2000", "1", "1", "", "Logo_1_0_0", "", cb));
        return login(tel, "pw");
    }

    /** AppTest's login, later than xUtils' 300 ms guard against quick repeated clicks. */
    public static Intent login(String tel, String pw) {
        pause();
        return AppTest.login(tel, pw);
    }

    static String sp(String key) {
        return UtilsSP.getString(RuntimeEnvironment.getApplication(), key, "");
    }

    static String me() {
        return sp("_id");
    }

    /** A post of the logged-in user. */
    static DataBean post(String optype, String flag, String txt) {
        CommonBean<ResBean<DataBean>> r = call(cb -> UtilsHttpData.upTie(optype, me(), "", sp("nick"), sp("sex"), "上海", flag, "p.png", txt, cb));
        return r.getRes().getData();
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F frag(FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no " + type);
    }

    static PullToRefreshListView ptr(Fragment f) {
        return (PullToRefreshListView) f.getView().findViewById(R.id.zhanwei_lv);
    }

    /** The list's rows once loaded (size at least n): the texts of each row. */
    static List<List<String>> rows(PullToRefreshListView p, int n) {
        ListView lv = p.getRefreshableView();
        waitFor(() -> lv.getAdapter() != null && count(lv) >= n);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < count(lv); i++) {
            out.add(texts(row(lv, i)));
        }
        return out;
    }

    static int count(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    static void pause() {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(310));
    }

    /** A tap, later than xUtils' 300 ms guard against quick repeated clicks. */
    static void click(View v) {
        pause();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row i and returns the screen it starts. */
    static Intent tap(Activity a, ListView lv, int i) {
        pause();
        int p = i + lv.getHeaderViewsCount();
        lv.performItemClick(row(lv, i), p, lv.getAdapter().getItemId(p));
        return nextStarted(a);
    }

    /** The person's pull: down (reload) or up (older), as the list's refresh listener gets it. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    static void pull(PullToRefreshListView p, boolean down) {
        try {
            Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            f.setAccessible(true);
            PullToRefreshBase.OnRefreshListener2 l = (PullToRefreshBase.OnRefreshListener2) f.get(p);
            if (down) {
                l.onPullDownToRefresh(p);
            } else {
                l.onPullUpToRefresh(p);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A small picture file, as the album hands it over. */
    static File picture() throws IOException {
        File f = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The drawable resource an ImageView shows (or has as background). */
    static int res(ImageView v, boolean background) {
        return shadowOf(background ? v.getBackground() : v.getDrawable()).getCreatedFromResId();
    }

    static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    /** The app started with its first-run guide out of the way. */
    static void start() {
        nextStarted(startApp());
    }
}
