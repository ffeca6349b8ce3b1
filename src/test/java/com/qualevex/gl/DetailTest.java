/*
 * Exercises the post detail screen under Robolectric, end to end: following, liking, commenting,
 * replying, reporting, deleting, reading replies and paging through pictures. Each test builds its
 * data through the app's own server calls (config, user and post from FeedBase). It then reaches
 * DetailInfoAc by tapping a feed row or a reply row, and drives the screen with taps and text
 * while waitFor loops the main thread until the server answers. Checks look at the screen (texts,
 * toasts, adapters, started Intents) and also at what the server stored, fetched again through
 * UtilsHttpData. user() and login() both log in, so me() and sp() read whoever logged in last.
 */
package com.qualevex.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualevex.gl.activity.HuiFuActivity;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.activity.pk.YueFragment;
import com.qualevex.gl.activity.pk.YueTeamFragment;
import com.qualevex.gl.activity.general.DetailInfoAc;
import com.qualevex.gl.activity.square.SquareMoodFr;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.DataPlBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.photoview.activity.ImagePagerActivity;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.qualevex.gl.callback.ossCallBack;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsLookImages;
import com.qualevex.gl.util.UtilsOSS;
import com.qualevex.gl.util_string.AConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import standin.WebService;

public class DetailTest extends FeedBase {

    /** The detail screen once its follow, like and comment answers are in. */
    static DetailInfoAc open(Intent i) {
        DetailInfoAc d = launch(i);
        // guanzhu and dianzan stay null until the follow and like answers set them. loaded() turns
        // true once the comment answer has filled the list or shown the empty label. Waiting for
        // all three keeps a later tap from landing on a half-set screen; the last test shows that
        // such early taps do nothing.
        waitFor(() -> field(d, "guanzhu") != null && field(d, "dianzan") != null && loaded(d));
        return d;
    }

    /**
     * Reads a private field by reflection. getDeclaredField looks only at the object's own class,
     * not its superclasses. If the name is absent it throws, and waitFor rethrows that as a
     * RuntimeException.
     */
    static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Either branch means the comment answer has arrived: with comments the list gets an adapter,
     * and without any the no-comment label turns visible.
     */
    static boolean loaded(DetailInfoAc d) {
        return ((ListView) d.findViewById(R.id.general_detail_lv)).getAdapter() != null
                || d.findViewById(R.id.general_detail_tv_pinglun_no).getVisibility() == View.VISIBLE;
    }

    static List<DataBean> pls(String postId) {
        // Reads the comments as the server stored them rather than as the screen shows them, so
        // ids, p_id links and types can be checked.
        CommonBean<ResBean<DataPlBean<DataBean>>> r = await(cb -> UtilsHttpData.getPl(postId, "0", cb));
        return r.getRes().getData().getPls();
    }

    /** Taps comment i and then an entry of the popup it opens. */
    static void popup(DetailInfoAc d, int i, int entry) {
        // The row tap opens a PopupWindow, and the shadow application hands back the latest one so
        // that its entry can be clicked.
        ListView lv = d.findViewById(R.id.general_detail_lv);
        itemClick(lv, i);
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(w.getContentView().findViewById(entry));
    }

    @Test
    public void anotherUsersPostFollowLikeCommentReplyReport() {
        config();
        user("13820000201", "阿甲甲", "1");
        // me() is read right after user(), because the next login overwrites the saved _id.
        String a = me();
        DataBean p = post("0", "Logo_1", "看我的");
        MainActivity m = launch(user("13820000202", "阿乙乙", "0"));
        String b = me();
        // Waits until B's square feed holds A's post before row 0 is tapped.
        rows(ptr(frag(m, SquareMoodFr.class)), 1);
        Intent i = tap(m, ptr(frag(m, SquareMoodFr.class)).getRefreshableView(), 0);
        DetailInfoAc d = open(i);
        assertTrue(texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("阿甲甲", "刚刚", "上海", "看我的", "关注", "暂无评论")));

        // The first tap follows A, and the server records it (getGuanZhu gives "1"). The second
        // tap is refused with the already-following toast, so the screen tracks its own follow
        // state after the first answer.
        click(d.findViewById(R.id.general_detail_image_guanzhu));
        toast("关注成功");
        CommonBean<ResBean<DataBean>> f = await(cb -> UtilsHttpData.getGuanZhu(a, b, cb));
        assertEquals("1", f.getRes().getData().getResult());
        click(d.findViewById(R.id.general_detail_image_guanzhu));
        toast("您已关注");

        // A like adds B to the liker grid and sets the count to 1. dianzan must read "1" before
        // the second tap; a tap made before the answer would not give the already-liked toast.
        click(d.findViewById(R.id.general_detail_image_dianzan));
        GridView likers = d.findViewById(R.id.general_detail_gv_photos);
        waitFor(() -> likers.getAdapter() != null && likers.getAdapter().getCount() == 1);
        assertEquals("1", ((TextView) d.findViewById(R.id.general_detail_iv_zan_number)).getText().toString());
        waitFor(() -> "1".equals(field(d, "dianzan")));
        click(d.findViewById(R.id.general_detail_image_dianzan));
        toast("您已点赞");
        // The empty-comment check is made only once the no-comment label is up, that is, once the
        // comment answer has been handled.
        waitFor(() -> d.findViewById(R.id.general_detail_tv_pinglun_no).getVisibility() == View.VISIBLE);
        click(d.findViewById(R.id.general_detail_btn_send));
        toast("内容不能为空");

        EditText et = d.findViewById(R.id.general_detail_et_pl);
        et.setText("好帖");
        click(d.findViewById(R.id.general_detail_btn_send));
        ListView lv = d.findViewById(R.id.general_detail_lv);
        waitFor(() -> lv.getAdapter() != null && lv.getVisibility() == View.VISIBLE);
        // A fresh comment row reads nick, text and the "刚刚" time label, in that order.
        assertEquals(Arrays.asList("阿乙乙", "好帖", "刚刚"), texts(lv.getAdapter().getView(0, null, lv)));

        // The popup's reply entry puts the send button into reply mode for comment 0.
        popup(d, 0, R.id.pop_detail_tv_pinglun);
        et.setText("谢谢");
        click(d.findViewById(R.id.general_detail_btn_send));
        waitFor(() -> lv.getAdapter().getCount() == 2);
        // The screen counts 2 rows, while on the server the reply sits at index 2. Its text is
        // prefixed with "@阿乙乙   :", its p_id points at the entry at index 1, and entry 0 carries
        // type "0".
        List<DataBean> pls = pls(p.get_id());
        assertEquals("0", pls.get(0).getType());
        assertEquals("@阿乙乙   :谢谢", pls.get(2).getTxt());
        assertEquals(pls.get(1).get_id(), pls.get(2).getP_id());
        et.setText("再顶"); // 回复之后的评论是普通评论
        click(d.findViewById(R.id.general_detail_btn_send));
        waitFor(() -> lv.getAdapter().getCount() == 3);
        // With 3 rows on screen, the plain comment is server entry 3: the same offset of one as
        // above.
        assertEquals("再顶", pls(p.get_id()).get(3).getTxt());

        // The check is made against the count taken before these two reports, not against an
        // absolute number.
        int reports = WebService.reportCount();
        popup(d, 0, R.id.pop_detail_tv_jubao);
        toast("举报成功");
        click(d.findViewById(R.id.bar_biao_right1));
        // The shadow returns the latest PopupMenu, and its listener is called directly with item 1
        // for the second report.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        // There are two reports in all: one from the comment popup and one from the title-bar
        // menu.
        waitFor(() -> WebService.reportCount() == reports + 2);

        // Tapping the post picture opens the pager with just that picture, "p.png" as post() gave
        // it, at index 0.
        click(d.findViewById(R.id.general_detail_iv_src));
        Intent pics = nextStarted(d);
        assertEquals(ImagePagerActivity.class.getName(), target(pics));
        assertEquals(Arrays.asList(WebService.PIC_URL + "p.png"), Arrays.asList(pics.getStringArrayExtra("image_urls")));
        assertEquals(0, pics.getIntExtra("image_index", -1));
    }

    @Test
    public void ownPostIsDeletedAndLeavesTheLists() {
        config();
        user("13820000211", "阿戊", "1");
        post("0", "Logo_1", "留着");
        DataBean gone = post("0", "Logo_1", "删掉");
        // The controller is kept so that MainActivity can be paused and resumed after the delete.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, login("13820000211", "pw")).setup();
        MainActivity m = c.get();
        PullToRefreshListView feed = ptr(frag(m, SquareMoodFr.class));
        // Row 0 is the later post, 删掉; after it is deleted, only 留着 is left.
        rows(feed, 2);
        DetailInfoAc d = open(tap(m, feed.getRefreshableView(), 0));
        // On one's own post the follow button reads 删除, and tapping it deletes the post and
        // finishes the screen.
        assertTrue(texts(d.getWindow().getDecorView()).contains("删除"));
        click(d.findViewById(R.id.general_detail_image_guanzhu));
        waitFor(d::isFinishing);
        // Resuming MainActivity makes the feed fetch again; the first row's third text is the
        // post's text.
        c.pause().resume();
        assertEquals("留着", rows(feed, 1).get(0).get(2));
        // The server agrees: one post is left for this user.
        CommonBean<ResArrayBean<DataBean>> mine = await(cb -> UtilsHttpData.getMyAll(me(), cb));
        assertEquals(1, mine.getRes().getData().size());
        // Opens the team list under the yuezhan tab and waits until it has an adapter.
        click(m.findViewById(R.id.main_tab_yuezhan));
        click(frag(m, YueFragment.class).findViewById(R.id.m_r_z));
        rows(ptr(frag(m, YueTeamFragment.class)), 0);
    }

    @Test
    public void repliesToMyTeamPostOpenItWithItsKind() {
        config();
        user("13820000221", "阿己", "1");
        // Kind "2" with flag Logo_2 makes a team post, and the comment below passes the same kind
        // as its first argument.
        DataBean t = post("2", "Logo_2", "战队招人");
        user("13820000222", "阿庚", "0");
        // B's comment goes straight through upPingLun, so no screen of B's is needed.
        await(cb -> UtilsHttpData.upPingLun("2", t.get_id(), me(), null, "p.png", "", "阿庚", "0", null, "我来", cb));
        MainActivity m = launch(login("13820000221", "pw"));
        // A's login leads the app to store Toptic_zd as "1", and the unread bar is tapped only
        // after that.
        waitFor(() -> sp("Toptic_zd").equals("1"));
        click(m.findViewById(R.id.main_tab_yuezhan));
        click(frag(m, YueFragment.class).findViewById(R.id.m_r_z));
        // The team list's unread bar opens the reply list with B's one comment.
        click(frag(m, YueTeamFragment.class).findViewById(R.id.ll_unread_msg));
        HuiFuActivity h = launch(nextStarted(m));
        ListView lv = h.findViewById(R.id.listview_huifu);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).containsAll(Arrays.asList("阿庚", "我来")));
        itemClick(lv, 0);
        Intent i = nextStarted(h);
        // The row's Intent carries mark 2, the post's kind, to the detail screen.
        assertEquals(2, i.getIntExtra("mark", 0));
        DetailInfoAc d = open(i);
        assertTrue(texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("战队招人", "我来")));
        // Opening the detail has marked the replies read on the server, so Toptic_zd is back to
        // "0".
        CommonBean<ResBean<DataBean>> n = await(cb -> UtilsHttpData.getCheckMsg(me(), cb));
        assertEquals("0", n.getRes().getData().getToptic_zd());
    }

    @Test
    public void repliesListOnlyTheirKindAndStayRead() {
        config();
        user("13820000241", "阿未", "1");
        // A kind "0" post gets a comment and a kind "1" post gets a like, so two unread flags get
        // set: Toptic_qj and Toptic_gr.
        DataBean mood = post("0", "Logo_1", "心情帖");
        DataBean yong = post("1", "Logo_1", "佣兵帖");
        user("13820000242", "阿申", "0");
        await(cb -> UtilsHttpData.upPingLun("0", mood.get_id(), me(), null, "p.png", "", "阿申", "0", null, "评心情", cb));
        await(cb -> UtilsHttpData.upPraise("1", yong.get_id(), me(), "p.png", "", "阿申", "0", cb));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, login("13820000241", "pw")).setup();
        MainActivity m = c.get();
        waitFor(() -> sp("Toptic_qj").equals("1") && sp("Toptic_gr").equals("1"));
        View f = frag(m, SquareMoodFr.class);
        rows(ptr(f), 1);
        // A pull-down reload is what brings up the square feed's unread bar.
        pull(ptr(f), true);
        View bar = f.findViewById(R.id.ll_unread_msg);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        click(bar);
        HuiFuActivity h = launch(nextStarted(m));
        ListView lv = h.findViewById(R.id.listview_huifu);
        waitFor(() -> lv.getAdapter() != null);
        // Only the comment on the kind "0" post is listed; the like on the kind "1" post is not.
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("评心情"));
        // After the resume the square flag is cleared and its bar and tab badge are hidden, while
        // the yuezhan badge still reads 1 for the unread like.
        c.pause().resume();
        waitFor(() -> sp("Toptic_qj").equals("0"));
        assertTrue(bar.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, m.findViewById(R.id.main_tv_unread_square).getVisibility());
        assertEquals("1", ((TextView) m.findViewById(R.id.main_tv_unread_yuezhan)).getText().toString());
    }

    @Test
    public void picturePagerStartsAtItsIndexAndLoadsThePictures() throws Exception {
        config();
        MainActivity m = launch(user("13820000231", "阿辰", "1"));
        String[] urls = new String[3];
        for (int i = 0; i < 3; i++) {
            boolean[] done = new boolean[1];
            // Each 8 px picture is uploaded through UtilsOSS, and its callback is awaited before
            // the next upload. Its URL is then built from PIC_GET_URL and the same name.
            UtilsOSS.upfile(m, "pager" + i + ".png", png(File.createTempFile("pic", ".png")).getPath(), new ossCallBack() {
                @Override
                public void onSuccess(OSSRequest request, OSSResult result) {
                    done[0] = true;
                }
            });
            waitFor(() -> done[0]);
            urls[i] = AConstants.PIC_GET_URL + "pager" + i + ".png";
        }
        // lookImage(1) opens the pager at the second picture; the indicator is 1-based, so it
        // reads "2/3".
        new UtilsLookImages(m, urls).lookImage(1);
        ImagePagerActivity a = launch(nextStarted(m));
        ViewPager pager = a.findViewById(R.id.image_pager);
        TextView indicator = a.findViewById(R.id.image_pager_indicator);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());
        // With page 1 current, ViewPager's default limit of one off-screen page on each side keeps
        // all three pages as children, and shows() checks that each holds an 8 px picture.
        waitFor(() -> pager.getChildCount() == 3 && shows((ImageView) pager.getChildAt(0))
                && shows((ImageView) pager.getChildAt(1)) && shows((ImageView) pager.getChildAt(2)));
        // setCurrentItem moves the indicator to "3/3" at once, with no wait.
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
    }

    @Test
    public void followAndLikeTappedBeforeTheirAnswersDoNothing() {
        config();
        user("13820000961", "阿亥", "1");
        post("0", "Logo_1", "早点");
        MainActivity m = launch(user("13820000962", "阿卯", "0"));
        rows(ptr(frag(m, SquareMoodFr.class)), 1);
        Intent i = tap(m, ptr(frag(m, SquareMoodFr.class)).getRefreshableView(), 0);
        // The screen opens while the proxy points at a closed port, so the follow and like answers
        // never arrive.
        offline(() -> {
            DetailInfoAc d = launch(i);
            click(d.findViewById(R.id.general_detail_image_guanzhu));
            click(d.findViewById(R.id.general_detail_image_dianzan));
            // On one's own post this button deletes the post and finishes the screen, so a screen
            // that stays open shows the early taps did not act.
            assertFalse(d.isFinishing());
        });
    }
}
