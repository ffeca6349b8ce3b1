/*
 * Opens MainActivity after a login and checks which tab fragment is on screen and the unread
 * badges that come from praise on a user's posts. It also checks switching through the five tabs
 * and how a custom push message turns into a notification and is handed on by Applications. A
 * second test checks that the "flag" extra chooses the starting tab.
 */
package com.qualevex.gl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.peldevo.gx_sdk.string.UtilsSP;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.activity.friends.FriendsFragment;
import com.qualevex.gl.activity.personal.PersonalFr;
import com.qualevex.gl.activity.pk.YueFragment;
import com.qualevex.gl.activity.pk.YueYongFragment;
import com.qualevex.gl.activity.square.SquareFr;
import com.qualevex.gl.activity.team.TeamFr;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.hx.Applications;
import com.qualevex.gl.util.UtilsHttpData;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivityTest extends AppTest {

    /** The tabs (fragments right in main_fl_content) that are shown; the tabs' own pages are left out. */
    static List<Class<?>> shown(MainActivity m) {
        // Idling the main looper first runs pending fragment transactions, so the list reflects
        // the latest tab click.
        shadowOf(Looper.getMainLooper()).idle();
        List<Class<?>> out = new ArrayList<>();
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            // Only fragments whose view is shown and sits directly in main_fl_content count, so
            // pages nested inside a tab, such as YueYongFragment, are left out.
            if (f.getView().isShown() && f.getView().getParent() == m.findViewById(R.id.main_fl_content)) {
                out.add(f.getClass());
            }
        }
        return out;
    }

    /**
     * Fails unless the badge is VISIBLE and its text equals count exactly.
     */
    static void badge(View parent, int id, String count) {
        TextView badge = parent.findViewById(id);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(count, badge.getText().toString());
    }

    @Test
    public void mainShowsFiveTabsReplyBadgesAndPush() throws Exception {
        config();
        String a = register("13810000006", "pw6");
        String b = register("13810000007", "pw7");
        for (String optype : new String[] { "0", "1" }) { // 心情与佣兵帖各被赞一次
            CommonBean<ResBean<DataBean>> post = await(cb -> UtilsHttpData.upTie(optype, a, "", "甲", "1", "", "Logo_1", "", "来玩", cb));
            await(cb -> UtilsHttpData.upPraise(optype, post.getRes().getData().get_id(), b, "", "", "乙", "0", cb));
        }
        MainActivity m = launch(login("13810000006", "pw6"));
        // Waits until Toptic_zd has been written, then reads all three counters. Two posts with
        // one praise each give "1" for qj and gr, while zd stays "0".
        waitFor(() -> UtilsSP.getString(m, "Toptic_zd", null) != null);
        assertEquals("1", UtilsSP.getString(m, "Toptic_qj", ""));
        assertEquals("1", UtilsSP.getString(m, "Toptic_gr", ""));
        assertEquals("0", UtilsSP.getString(m, "Toptic_zd", ""));
        badge(m.getWindow().getDecorView(), R.id.main_tv_unread_square, "1");
        badge(m.getWindow().getDecorView(), R.id.main_tv_unread_yuezhan, "1");

        // The square tab shows first. The loop clicks the other four tabs and ends back on square,
        // with exactly one tab fragment shown after each click.
        assertEquals(Collections.singletonList(SquareFr.class), shown(m));
        int[] tabs = { R.id.main_tab_yuezhan, R.id.main_tab_team, R.id.main_tab_friends, R.id.main_tab_me, R.id.main_tab_square };
        Class<?>[] screens = { YueFragment.class, TeamFr.class, FriendsFragment.class, PersonalFr.class, SquareFr.class };
        for (int i = 0; i < tabs.length; i++) {
            click(m, tabs[i]);
            assertEquals(Collections.singletonList(screens[i]), shown(m));
        }
        click(m, R.id.main_tab_yuezhan);
        // Returning to the yuezhan tab shows the unread bar on its mercenary page, with a count of
        // 1 from the praised optype "1" post.
        View yue = frag(m, YueYongFragment.class); // 佣兵页的未读条
        assertEquals(View.VISIBLE, yue.findViewById(R.id.ll_unread_msg).getVisibility());
        badge(yue, R.id.tv_yueyong_unread, "1");

        Context app = RuntimeEnvironment.getApplication();
        // A custom message posts a notification whose text is the message, and it is also kept for
        // the listener given to Applications.getpushMsg.
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, new UMessage("乙赞了你"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("乙赞了你", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // One-element array so the lambda can hand back the message.
        String[] kept = new String[1];
        Applications.getInstance().getpushMsg(msg -> kept[0] = msg);
        assertEquals("乙赞了你", kept[0]);
    }

    /**
     * flag 2 opens the yuezhan tab and flag 3 the square tab. config() runs, but no login comes
     * first.
     */
    @Test
    public void flagTwoOpensYuezhanAndThreeTheSquare() {
        config();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(Collections.singletonList(YueFragment.class),
                shown(launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("flag", 2))));
        assertEquals(Collections.singletonList(SquareFr.class),
                shown(launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("flag", 3))));
    }
}
