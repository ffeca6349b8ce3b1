package com.qualevex.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.qualevex.gl.activity.HuiFuActivity;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.activity.general.DetailInfoAc;
import com.qualevex.gl.activity.general.UserInfoAc;
import com.qualevex.gl.activity.square.SquareMoodFr;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.util.UtilsHttpData;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class SquareTest extends FeedBase {

    @Test
    public void moodFeedNewestFirstPullsAndOpens() {
        start();
        user("13820000001", "阿甲", "1");
        String a = me();
        DataBean first = null;
        for (int i = 0; i < 11; i++) {
            DataBean p = post("0", "Logo_1", "心情" + i);
            first = first == null ? p : first;
        }
        user("13820000002", "阿乙", "0");
        String firstId = first.get_id();
        call(cb -> UtilsHttpData.upPingLun("0", firstId, me(), null, "p.png", "", "阿乙", "0", null, "顶", cb));
        MainActivity m = launch(login("13820000001", "pw"));
        SquareMoodFr f = frag(m, SquareMoodFr.class);
        List<List<String>> rows = rows(ptr(f), 10);
        assertEquals(10, rows.size());
        assertEquals(Arrays.asList("阿甲", "刚刚", "心情10", "上海", "0", "0"), rows.get(0));
        assertEquals("心情1", rows.get(9).get(2));

        pull(ptr(f), false);
        rows = rows(ptr(f), 11);
        assertEquals(Arrays.asList("阿甲", "刚刚", "心情0", "上海", "0", "1"), rows.get(10));

        post("0", "Logo_2", "最新");
        pull(ptr(f), true);
        waitFor(() -> "最新".equals(rows(ptr(f), 1).get(0).get(2)));

        View bar = f.getView().findViewById(R.id.ll_unread_msg);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(Arrays.asList("1"), texts(bar));

        ListView lv = ptr(f).getRefreshableView();
        Intent detail = tap(m, lv, 1);
        assertEquals(DetailInfoAc.class.getName(), target(detail));
        assertEquals(0, detail.getIntExtra("mark", -1));
        assertEquals("心情10", ((DataBean) detail.getSerializableExtra("en")).getTxt());

        row(lv, 0).findViewById(R.id.main_square_mood_item_iv_icon).performClick();
        Intent profile = nextStarted(m);
        assertEquals(UserInfoAc.class.getName(), target(profile));
        assertEquals(a, profile.getStringExtra("_id"));

        click(bar);
        Intent replies = nextStarted(m);
        assertEquals(HuiFuActivity.class.getName(), target(replies));
        assertEquals("0", replies.getStringExtra("optype"));
    }
}
