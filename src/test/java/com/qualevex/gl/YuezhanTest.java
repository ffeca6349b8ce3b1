/*
 * Robolectric tests for the yuezhan tab's two post lists: the list of posts of type "1", whose
 * texts start with 佣兵, and the list of posts of type "2", whose texts start with 战队. Each test
 * first seeds users and posts through the FeedBase helpers and UtilsHttpData. It then drives
 * MainActivity, YueFragment and SelectGameActivity by clicks and checks the rows, the intents the
 * screens start, the logo filter and the unread bar. One test also publishes a new post, and
 * another checks that late answers still reach the list.
 */
package com.qualevex.gl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.qualevex.gl.activity.HuiFuActivity;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.activity.general.DetailInfoAc;
import com.qualevex.gl.activity.general.PublishInfoAc;
import com.qualevex.gl.activity.general.SelectGameActivity;
import com.qualevex.gl.activity.pk.YueFragment;
import com.qualevex.gl.activity.pk.YueTeamFragment;
import com.qualevex.gl.activity.pk.YueYongFragment;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.util.UtilsHttpData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YuezhanTest extends FeedBase {

    /**
     * Keeps, in row order, only the cells whose text starts with 佣兵 or 战队, so other cells in a row
     * never count; rows [[x, 佣兵3], [战队0]] give [佣兵3, 战队0].
     */
    static List<String> txts(List<List<String>> rows) {
        List<String> out = new ArrayList<>();
        for (List<String> r : rows) {
            for (String t : r) {
                if (t.startsWith("佣兵") || t.startsWith("战队")) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    static View v(View f, int id) {
        return f.findViewById(id);
    }

    @Test
    public void listsFilterPullUpAndUnread() {
        config();
        user("13820000101", "阿丙", "1");
        // Seeds 佣兵0 (Logo_3) and 战队0 first, then 佣兵1..10: even i get Logo_3 and odd i get Logo_1,
        // so the Logo_3 mercenary posts are 佣兵0, 2, 4, 6, 8 and 10.
        DataBean yong = post("1", "Logo_3", "佣兵0");
        DataBean team = post("2", "Logo_1", "战队0");
        for (int i = 1; i <= 10; i++) {
            post("1", i % 2 == 0 ? "Logo_3" : "Logo_1", "佣兵" + i);
        }
        // A second user comments on the mercenary post and praises the team post, which gives the
        // first user the unread items that the unread-bar checks below rely on.
        user("13820000102", "路人", "0");
        await(cb -> UtilsHttpData.upPingLun("1", yong.get_id(), me(), null, "p.png", "", "路人", "0", null, "来", cb));
        await(cb -> UtilsHttpData.upPraise("2", team.get_id(), me(), "p.png", "", "路人", "0", cb));

        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, login("13820000101", "pw")).setup();
        MainActivity m = c.get();
        click(m.findViewById(R.id.main_tab_yuezhan));
        View yf = frag(m, YueYongFragment.class);
        // The first page holds 10 rows, newest first (佣兵10 down to 佣兵1); the pull-up then adds the
        // eleventh row, 佣兵0.
        List<String> t = txts(rows(ptr(yf), 10));
        assertEquals("佣兵10", t.get(0));
        assertEquals("佣兵1", t.get(9));
        pull(ptr(yf), false);
        assertEquals("佣兵0", txts(rows(ptr(yf), 11)).get(10));
        Intent d = tap(m, ptr(yf).getRefreshableView(), 0);
        assertEquals(DetailInfoAc.class.getName(), target(d));
        // Tapping a mercenary row opens the detail screen with mark 1, while a team row gives mark
        // 2.
        assertEquals(1, d.getIntExtra("mark", 0));

        // The refresh below is only pulled once the stored Toptic_gr value is "1", and that
        // refresh must cut the list back to one page of 10 rows.
        waitFor(() -> sp("Toptic_gr").equals("1"));
        pull(ptr(yf), true);
        waitFor(() -> count(ptr(yf).getRefreshableView()) == 10);
        View bar = v(yf, R.id.ll_unread_msg);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        click(bar);
        assertEquals("1", nextStarted(m).getStringExtra("optype"));

        View y = frag(m, YueFragment.class);
        // The r_z button here asks for game choice index 5, whereas l_b in the publish test asks
        // for index 3.
        click(v(y, R.id.r_z));
        Intent sel = nextStarted(m);
        assertEquals(5, sel.getIntExtra("index", 0));
        SelectGameActivity s = launch(sel);
        click(s.findViewById(R.id.rl_logo3));
        // Pausing and resuming makes the list reload with the Logo_3 choice, so only the six
        // even-numbered posts remain, newest first.
        c.pause().resume();
        waitFor(() -> txts(rows(ptr(yf), 6)).subList(0, 6).toString().equals("[佣兵10, 佣兵8, 佣兵6, 佣兵4, 佣兵2, 佣兵0]"));

        click(v(y, R.id.m_r_z));
        View tf = frag(m, YueTeamFragment.class);
        // The team list only ever gets 战队0, and its unread bar is already visible, so no wait is
        // needed before clicking it.
        assertEquals("战队0", txts(rows(ptr(tf), 1)).get(0));
        Intent d2 = tap(m, ptr(tf).getRefreshableView(), 0);
        assertEquals(2, d2.getIntExtra("mark", 0));
        View bar2 = v(tf, R.id.ll_unread_msg);
        assertEquals(View.VISIBLE, bar2.getVisibility());
        click(bar2);
        Intent h = nextStarted(m);
        assertEquals(HuiFuActivity.class.getName(), target(h));
        assertEquals("2", h.getStringExtra("optype"));
    }

    @Test
    public void publishMercenaryPostThroughGameChoice() throws Exception {
        config();
        MainActivity m = launch(user("13820000111", "阿丁", "1"));
        click(m.findViewById(R.id.main_tab_yuezhan));
        click(v(frag(m, YueFragment.class), R.id.l_b));
        Intent sel = nextStarted(m);
        assertEquals(3, sel.getIntExtra("index", 0));
        SelectGameActivity s = launch(sel);
        click(s.findViewById(R.id.rl_logo2));
        PublishInfoAc p = launch(nextStarted(s));
        click(p.findViewById(R.id.publish_info_iv_zhao));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(p).receiveResult(nextStarted(p), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(File.createTempFile("pic", ".png")))));
        ((EditText) p.findViewById(R.id.publish_info_et_des)).setText("佣兵招人");
        // Publishing returns to MainActivity with flag 2; the new post must show first in the list
        // and also come back first from page 1 of selectYongTie.
        click(p.findViewById(R.id.r_z));
        Intent back = nextStarted(p);
        assertEquals(2, back.getIntExtra("flag", 0));
        MainActivity m2 = launch(back);
        assertEquals("佣兵招人", txts(rows(ptr(frag(m2, YueYongFragment.class)), 1)).get(0));
        CommonBean<ResArrayBean<DataBean>> r = await(cb -> UtilsHttpData.selectYongTie(1, cb));
        assertEquals("佣兵招人", r.getRes().getData().get(0).getTxt());
    }

    @Test
    public void emptyFilteredListPullsWithoutCrash() {
        config();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, user("13820000121", "阿巳", "1")).setup();
        MainActivity m = c.get();
        click(m.findViewById(R.id.main_tab_yuezhan));
        // Chooses rl_logo6, for which no posts exist, so the pull-up then runs on an empty
        // filtered list and must leave it at zero rows.
        click(v(frag(m, YueFragment.class), R.id.r_z));
        click(((SelectGameActivity) launch(nextStarted(m))).findViewById(R.id.rl_logo6));
        c.pause().resume();
        View yf = frag(m, YueYongFragment.class);
        waitFor(() -> sp("yongBingPosition").isEmpty() && rows(ptr(yf), 0).isEmpty());
        pull(ptr(yf), false);
        assertEquals(0, rows(ptr(yf), 0).size());
    }

    @Test
    public void slowAnswersAfterTheRefreshEnds() throws Exception {
        config();
        Intent i = user("13820000131", "阿午", "1");
        for (int k = 0; k <= 10; k++) {
            post("1", "Logo_1", "佣兵" + k);
            post("2", "Logo_1", "战队" + k);
        }
        MainActivity m = launch(i);
        // Every answer is delayed by 1200 ms, so both refreshes and pull-ups end before their data
        // arrives; the finally block resets the delay for other tests.
        slow(1200);
        try {
            click(m.findViewById(R.id.main_tab_yuezhan));
            View yf = frag(m, YueYongFragment.class);
            click(v(frag(m, YueFragment.class), R.id.m_r_z));
            View[] fs = { yf, frag(m, YueTeamFragment.class) };
            for (View f : fs) {
                pull(ptr(f), true); // 第一次回复之前收起（500 ms、1000 ms）
            }
            for (View f : fs) {
                ListView lv = ptr(f).getRefreshableView();
                rows(ptr(f), 10);
                pull(ptr(f), false); // 回复在收起之后才到
                // Once the late page has arrived, the ListView's own count must equal its
                // adapter's, which fails if the data changed without the view being told.
                waitFor(() -> count(lv) > 10);
                assertEquals(lv.getAdapter().getCount(), lv.getCount());
            }
        } finally {
            slow(0);
        }
    }
}
