package com.qualevex.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;
import android.widget.ListView;

import com.qualevex.gl.activity.HuiFuActivity;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.activity.general.DetailInfoAc;
import com.qualevex.gl.activity.general.UserInfoAc;
import com.qualevex.gl.activity.general.PublishInfoAc;
import com.qualevex.gl.activity.square.SquareMoodFr;
import com.qualevex.gl.activity.square.SquareNearbyFr;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.util.UtilsHttpData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import standin.WebService;

public class SquareTest extends FeedBase {

    /** The publish screen's picture button, then the camera (OK) or album entry of its dialog. */
    static void zhao(PublishInfoAc p, boolean camera) {
        // The dialog is taken as the latest one shown after this click, so no other dialog may
        // open in between.
        click(p.findViewById(R.id.publish_info_iv_zhao));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(camera ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void moodFeedNewestFirstPullsAndOpens() {
        config();
        user("13820000001", "阿甲", "1");
        String a = me();
        DataBean first = null;
        // Eleven posts make one more than a page of ten. first keeps the oldest post, 心情0, which
        // the second user then comments on.
        for (int i = 0; i < 11; i++) {
            DataBean p = post("0", "Logo_1", "心情" + i);
            first = first == null ? p : first;
        }
        user("13820000002", "阿乙", "0");
        String firstId = first.get_id();
        // This is the only comment made. It later shows as the last count "1" on 心情0's row and as
        // the "1" in the unread bar.
        await(cb -> UtilsHttpData.upPingLun("0", firstId, me(), null, "p.png", "", "阿乙", "0", null, "顶", cb));
        MainActivity m = launch(login("13820000001", "pw"));
        View f = frag(m, SquareMoodFr.class);
        // Only the first page of 10 is loaded, newest first: row 0 is 心情10 and row 9 is 心情1. Each
        // row reads name, time, text, place and two counts.
        List<List<String>> rows = rows(ptr(f), 10);
        assertEquals(10, rows.size());
        assertEquals(Arrays.asList("阿甲", "刚刚", "心情10", "上海", "0", "0"), rows.get(0));
        assertEquals("心情1", rows.get(9).get(2));

        // Pulling up (false) loads the next page and adds 心情0 as row 10, whose last count is 1
        // from the comment above.
        pull(ptr(f), false);
        rows = rows(ptr(f), 11);
        assertEquals(Arrays.asList("阿甲", "刚刚", "心情0", "上海", "0", "1"), rows.get(10));

        post("0", "Logo_2", "最新");
        // Pulling down (true) reloads from the newest, so the post just made comes to the top.
        pull(ptr(f), true);
        waitFor(() -> "最新".equals(rows(ptr(f), 1).get(0).get(2)));

        View bar = f.findViewById(R.id.ll_unread_msg);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(Arrays.asList("1"), texts(bar));

        ListView lv = ptr(f).getRefreshableView();
        // The author was made with "1" as the third user argument, and his row shows sex_man.
        assertEquals(R.drawable.sex_man, res(row(lv, 0).findViewById(R.id.main_square_mood_item_iv_sex), false));
        // Tapping list position 1 opens DetailInfoAc with mark 0, and the post it carries as en is
        // 心情10.
        Intent detail = tap(m, lv, 1);
        assertEquals(DetailInfoAc.class.getName(), target(detail));
        assertEquals(0, detail.getIntExtra("mark", -1));
        assertEquals("心情10", ((DataBean) detail.getSerializableExtra("en")).getTxt());

        click(row(lv, 0).findViewById(R.id.main_square_mood_item_iv_icon));
        Intent profile = nextStarted(m);
        assertEquals(UserInfoAc.class.getName(), target(profile));
        assertEquals(a, profile.getStringExtra("_id"));

        // The unread bar leads to HuiFuActivity with optype "0".
        click(bar);
        Intent replies = nextStarted(m);
        assertEquals(HuiFuActivity.class.getName(), target(replies));
        assertEquals("0", replies.getStringExtra("optype"));
    }

    @Test
    public void nearbyNearestFirstOpensProfile() {
        config();
        user("13820000011", "近的", "1");
        String near = me();
        // Both users share the viewer's longitude. The near one is 0.001 degrees of latitude from
        // the viewer's saved 31.1234 and the far one 0.2, so near is row 0 and opens near's
        // profile.
        await(cb -> UtilsHttpData.upDateLoc(near, "101.4321", "31.1244", cb));
        user("13820000012", "远的", "0");
        String far = me();
        await(cb -> UtilsHttpData.upDateLoc(far, "101.4321", "31.3234", cb));
        MainActivity m = launch(user("13820000013", "看的", "1"));
        // The viewer's own position is written to shared preferences under lng and lat before the
        // nearby tab is opened.
        UtilsSP.put(m, "lng", "101.4321");
        UtilsSP.put(m, "lat", "31.1234");
        click(m.findViewById(R.id.m_r_z));
        View f = frag(m, SquareNearbyFr.class);
        List<List<String>> rows = rows(ptr(f), 2);
        assertEquals(Arrays.asList("近的"), rows.get(0));
        assertEquals(Arrays.asList("远的"), rows.get(1));
        Intent profile = tap(m, ptr(f).getRefreshableView(), 0);
        assertEquals(UserInfoAc.class.getName(), target(profile));
        assertEquals(near, profile.getStringExtra("_id"));
    }

    @Test
    public void publishMoodWithPicture() throws Exception {
        config();
        MainActivity m = launch(user("13820000021", "发的", "1"));
        click(m.findViewById(R.id.r_b));
        Intent i = nextStarted(m);
        assertEquals(5, i.getIntExtra("index", 0));
        PublishInfoAc p = launch(i);
        // Committing before any picture is chosen is refused with a toast.
        click(p.findViewById(R.id.r_z));
        toast("请添加图片！");

        click(p.findViewById(R.id.publish_info_iv_zhao));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent pick = nextStarted(p);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album result is a file Uri to a temporary PNG written by png, delivered as the
        // picker's RESULT_OK data.
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(File.createTempFile("pic", ".png")))));
        ((EditText) p.findViewById(R.id.publish_info_et_des)).setText("今天赢了");
        click(p.findViewById(R.id.r_z));
        Intent back = nextStarted(p);
        assertEquals(MainActivity.class.getName(), target(back));
        // A successful publish returns to MainActivity with flag 3. Launched, that screen shows
        // the new post on top with the description as its text.
        assertEquals(3, back.getIntExtra("flag", 0));

        MainActivity m2 = launch(back);
        List<String> top = rows(ptr(frag(m2, SquareMoodFr.class)), 1).get(0);
        assertEquals(Arrays.asList("发的", "刚刚", "今天赢了", "中国", "0", "0"), top);
        CommonBean<ResArrayBean<DataBean>> mine = await(cb -> UtilsHttpData.getMyAll(me(), cb));
        String src = mine.getRes().getData().get(0).getSrc();
        // PNG data starts with byte 0x89 followed by 'P', so this checks that the object stored
        // under the post's src holds the picture bytes.
        assertEquals('P', WebService.object(src)[1]);
    }

    @Test
    public void cameraPictureIsPostedOnceAndRemoved() throws Exception {
        config();
        // Mounted storage lets the camera choice go ahead. The EXTRA_OUTPUT file is written with a
        // PNG before a RESULT_OK with no data intent is delivered, since a camera writes that file
        // itself.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity m = launch(user("13820000031", "阿午", "0"));
        click(m.findViewById(R.id.r_b));
        PublishInfoAc p = launch(nextStarted(m));
        click(p.findViewById(R.id.publish_info_iv_zhao));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent cam = nextStarted(p);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        File shot = new File(((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        png(shot);
        shadowOf(p).receiveResult(cam, Activity.RESULT_OK, null);
        ((EditText) p.findViewById(R.id.publish_info_et_des)).setText("拍的");
        click(p.findViewById(R.id.r_z));
        // The second commit click must not post again: the server holds exactly one post, and the
        // captured file is gone afterwards.
        click(p.findViewById(R.id.r_z));
        assertEquals(3, nextStarted(p).getIntExtra("flag", 0));
        CommonBean<ResArrayBean<DataBean>> mine = await(cb -> UtilsHttpData.getMyAll(me(), cb));
        assertEquals(1, mine.getRes().getData().size());
        assertEquals("拍的", mine.getRes().getData().get(0).getTxt());
        assertFalse(shot.exists());
    }

    @Test
    public void publishWantsASavedPictureAndTakesTextTypedAfterARefusal() throws Exception {
        config();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity m = launch(user("13820000941", "阿丑", "1"));
        click(m.findViewById(R.id.r_b));
        PublishInfoAc p = launch(nextStarted(m));
        zhao(p, true);
        shadowOf(p).receiveResult(nextStarted(p), Activity.RESULT_CANCELED, null); // 拍照取消
        assertNull(((ImageView) p.findViewById(R.id.publish_info_iv_pic)).getDrawable());
        File gl = new File(Environment.getExternalStorageDirectory(), "GL");
        assertTrue(gl.delete() && gl.createNewFile()); // 存储卡写不进：GL 不是目录
        EditText et = p.findViewById(R.id.publish_info_et_des);
        et.setText("没图");
        // While GL is a plain file the album picture cannot be saved, so commit still asks for a
        // picture even though text is present.
        zhao(p, false);
        PersonalTest.picture(p, false);
        click(p.findViewById(R.id.r_z));
        toast("请添加图片！");
        // Once GL is removed the picture can be saved. The empty-text check then applies, and only
        // the third commit, with both text and picture, publishes, exactly once.
        assertTrue(gl.delete());
        zhao(p, false);
        PersonalTest.picture(p, false);
        et.setText("");
        click(p.findViewById(R.id.r_z));
        toast("写点什么呗！");
        et.setText("有图");
        click(p.findViewById(R.id.r_z));
        assertEquals(3, nextStarted(p).getIntExtra("flag", 0));
        CommonBean<ResArrayBean<DataBean>> mine = await(cb -> UtilsHttpData.getMyAll(me(), cb));
        assertEquals(1, mine.getRes().getData().size());
        assertEquals("有图", mine.getRes().getData().get(0).getTxt());
    }

    @Test
    public void pullBeforeTheFeedAnswersKeepsTheScreen() {
        config();
        Intent i = user("13820000951", "阿寅", "1");
        post("0", "Logo_1", "有的");
        // A one-slot array carries the activity out of the lambda, which may only capture
        // effectively final locals.
        MainActivity[] m = new MainActivity[1];
        offline(() -> {
            m[0] = launch(i);
            pull(ptr(frag(m[0], SquareMoodFr.class)), true);
            long end = System.currentTimeMillis() + 1500; // 下拉 500 ms 后收起
            // The wait is on the clock rather than on a condition, giving the pull time to
            // collapse on its own while the server is still unreachable.
            waitFor(() -> System.currentTimeMillis() > end);
        });
        // Back online, a fresh pull on the same screen still loads the post.
        pull(ptr(frag(m[0], SquareMoodFr.class)), true);
        assertEquals("有的", rows(ptr(frag(m[0], SquareMoodFr.class)), 1).get(0).get(2));
    }
}
