package com.qualevex.gl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.util.UtilsHttpData;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the square / yuezhan / detail / profile tests: users and posts through the app's calls. */
abstract class FeedBase extends AppTest {

    /** Registers a user, gives him a nick and sex, logs him in: the MainActivity Intent. */
    static Intent user(String tel, String nick, String sex) {
        String id = register(tel, "pw");
        await(cb -> UtilsHttpData.upDate(id, nick, "i" + id + ".png", sex, "20", "2000", "1", "1", "", "Logo_1_0_0", "", cb));
        return login(tel, "pw");
    }

    static String sp(String key) {
        return UtilsSP.getString(RuntimeEnvironment.getApplication(), key, "");
    }

    static String me() {
        return sp("_id");
    }

    /** A post of the logged-in user. */
    static DataBean post(String optype, String flag, String txt) {
        CommonBean<ResBean<DataBean>> r = await(cb -> UtilsHttpData.upTie(optype, me(), "", sp("nick"), sp("sex"), "上海", flag, "p.png", txt, cb));
        return r.getRes().getData();
    }

    static PullToRefreshListView ptr(View f) {
        return (PullToRefreshListView) f.findViewById(R.id.zhanwei_lv);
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

    /** Taps row i and returns the screen it starts. */
    static Intent tap(Activity a, ListView lv, int i) {
        itemClick(lv, i + lv.getHeaderViewsCount());
        return nextStarted(a);
    }

    /** The drawable resource an ImageView shows (or has as background). */
    static int res(ImageView v, boolean background) {
        return shadowOf(background ? v.getBackground() : v.getDrawable()).getCreatedFromResId();
    }

    static String target(Intent i) {
        return i.getComponent().getClassName();
    }
}
