/*
 * Covers the team tab. It tests creating a team, with its field checks and both picture sources,
 * and the recommended grid and list with paging, ads, search and the game filter. It also covers
 * team details with join requests and members, and behaviour when replies are slow. Teams are made
 * either through the app's screens or directly with team, which calls creatTeam. names reads team
 * names out of any adapter view so that lists can be compared once their replies arrive. Album
 * serves as the media store so that an album pick resolves to a real file path.
 */
package com.qualevex.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.activity.team.TeamAdActivity;
import com.qualevex.gl.activity.team.TeamCreateActivity;
import com.qualevex.gl.activity.team.TeamDetailAc;
import com.qualevex.gl.activity.team.TeamFr;
import com.qualevex.gl.activity.team.TeamMyTeamActivity;
import com.qualevex.gl.activity.team.TeamMumberActivity;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.util.UtilsHttpData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.WebService;

public class TeamTest extends TeamBase {

    /** A team of type Logo_N made through the app's call. */
    static DataBean team(String owner, String name, int game) {
        // The type is Logo_ plus the game number and the description is 队伍 plus the name. For
        // example, game 3 and name t3狼0 give type Logo_3 and description 队伍t3狼0. The created team
        // is taken from the reply's data.
        return AppTest.<CommonBean<ResBean<DataBean>>>await(
                cb -> UtilsHttpData.creatTeam("Logo_" + game, name, "", "队伍" + name, owner, "", cb)).getRes().getData();
    }

    static List<String> names(AdapterView<?> v) {
        List<String> out = new ArrayList<>();
        for (int i = 0; v.getAdapter() != null && i < v.getAdapter().getCount(); i++) { // 回复未到时还没有适配器
            Object o = v.getAdapter().getItem(i);
            // Only DataBean items are counted, so other entries in the adapter, such as the list's
            // pull header, stay out of the names.
            if (o instanceof DataBean) {
                out.add(((DataBean) o).getName());
            }
        }
        return out;
    }

    /** The album's media store: one picture. */
    public static class Album extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every query, whatever its Uri or selection, returns one row whose _data column gives
            // the path of a PNG written afresh to the cache directory as t3album.png.
            MatrixCursor c = new MatrixCursor(new String[] { "_data" });
            try {
                c.addRow(new Object[] { png(new File(getContext().getCacheDir(), "t3album.png")).getPath() });
            } catch (Exception e) {
                // Errors from writing the file are wrapped because query cannot declare checked
                // exceptions.
                throw new RuntimeException(e);
            }
            return c;
        }

        /**
         * The remaining operations do nothing. onCreate returns true so that the provider counts
         * as started.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void createTeamShowsInMyTeamsAndRecommended() throws Exception {
        String me = user("13830000001");
        MainActivity main = main("13830000001", R.id.main_tab_team).get();
        View fr = frag(main, TeamFr.class);
        click(fr.findViewById(R.id.l_z));
        TeamMyTeamActivity my = launch(nextStarted(main));
        ListView mine = my.findViewById(R.id.main_corps_mycorps_lv);
        waitFor(() -> mine.getAdapter() != null);
        // A new user starts with no teams, so the list is empty once its adapter is set.
        assertEquals(0, mine.getAdapter().getCount());
        click(my.findViewById(R.id.r_z));
        Intent pick = nextStarted(my);
        // The create button opens the game chooser with index 1. rl_logo2 picks game 2, which
        // later appears as the team's type Logo_2.
        assertEquals(1, pick.getIntExtra("index", 0));
        Activity select = launch(pick);
        click(select.findViewById(R.id.rl_logo2));
        TeamCreateActivity create = launch(nextStarted(select));
        View commit = create.findViewById(R.id.main_corps_create2_tv_commit);
        // Commit checks the name, then the description, then the picture, refusing each with its
        // own toast until it is filled.
        click(commit);
        toast("战队名不能为空");
        ((TextView) create.findViewById(R.id.main_corps_create2_et_name)).setText("t3雄鹰");
        click(commit);
        toast("战队描述不能为空");
        ((TextView) create.findViewById(R.id.main_corps_create2_et_txt)).setText("一起玩");
        click(commit);
        toast("战队图片不能为空");
        ImageView preview = create.findViewById(R.id.main_corps_create2_iv_icon);
        click(preview);
        ShadowAlertDialog.getLatestAlertDialog().cancel(); // 不选图就提交
        // The toasts are reset so that the repeated "战队图片不能为空" must be shown anew by this commit.
        ShadowToast.reset();
        click(commit);
        toast("战队图片不能为空");
        click(preview);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
        Intent camera = nextStarted(create);
        // The camera intent's EXTRA_OUTPUT file is written before RESULT_OK is delivered, and the
        // preview then shows it.
        png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(shows(preview));
        click(create, R.id.main_corps_create2_tv_cancle); // 清除：图也不在了
        ((TextView) create.findViewById(R.id.main_corps_create2_et_name)).setText("t3雄鹰");
        ((TextView) create.findViewById(R.id.main_corps_create2_et_txt)).setText("一起玩");
        ShadowToast.reset();
        click(commit);
        toast("战队图片不能为空");
        click(preview);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 相册：图库给出 _data 路径
        Intent album = nextStarted(create);
        Robolectric.setupContentProvider(Album.class, "media");
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        click(commit);
        // With name, description and picture all present, commit returns to MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted(create).getComponent().getClassName());

        my = launch(TeamMyTeamActivity.class, null);
        ListView mine2 = my.findViewById(R.id.main_corps_mycorps_lv);
        waitFor(() -> mine2.getAdapter() != null);
        assertEquals(Arrays.asList("t3雄鹰", "一起玩"), texts(mine2.getAdapter().getView(0, null, mine2)));
        DataBean t = (DataBean) mine2.getAdapter().getItem(0);
        // The stored team keeps the entered name and description and type Logo_2 from the chosen
        // game. It has the creator as u_id and as its only member, and the album file's name as
        // icon, whose bytes the server also holds.
        assertEquals(Arrays.asList("t3雄鹰", "一起玩", "Logo_2", me, Arrays.asList(me)),
                Arrays.asList(t.getName(), t.getDes(), t.getType(), t.getU_id(), t.getMemberlist()));
        assertEquals("t3album.png", t.getIcon());
        assertNotNull(WebService.object("t3album.png"));
        click(my.findViewById(R.id.r_z));
        // A user may create only one team, so the create button now answers with a toast.
        toast("只能创建一个战队");
        itemClick(mine2, 0);
        TeamDetailAc own = launch(nextStarted(my)); // 自己的战队不显示申请按钮
        assertEquals(View.GONE, own.findViewById(R.id.main_team_detail_tv_apply).getVisibility());
        // The detail's icon loads after the screen appears, so it is polled.
        waitFor(() -> shows(own.findViewById(R.id.main_team_detail_iv_icon)));

        PullToRefreshBase<GridView> grid = fr.findViewById(R.id.corps_gridview);
        // Pulling the recommended grid down brings the new team in.
        pull(grid, true);
        waitFor(() -> names(grid.getRefreshableView()).contains("t3雄鹰"));
    }

    @Test
    public void teamTabAdsGridListSearchFilterAndPaging() throws Exception {
        String owner = user("13830000010");
        List<String> made = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            // Even i gets game 3 and odd i game 5, so t3狼1, 3, 5, 7 and 9 are the five Logo_5
            // teams the filter below expects.
            made.add(team(owner, "t3狼" + i, i % 2 == 0 ? 3 : 5).getName());
        }
        register("13830000020", "pw1234");
        ActivityController<MainActivity> c = main("13830000020", R.id.main_tab_team);
        MainActivity main = c.get();
        View fr = frag(main, TeamFr.class);

        // 广告：每条一个点，点跟着页走；点广告打开它的网页
        LinearLayout dots = fr.findViewById(R.id.corps_ll_points);
        android.support.v4.view.ViewPager pager = fr.findViewById(R.id.corps_viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // There is one dot per ad page. After moving to page 1, dot 0 is button_gray and dot 1 is
        // button_yellow.
        assertEquals(pager.getAdapter().getCount(), dots.getChildCount());
        pager.setCurrentItem(1);
        assertEquals(R.drawable.button_gray, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.button_yellow, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        click(pager.getChildAt(0));
        Intent ad = nextStarted(main);
        // The ad's Uri ends in /ad/1.html, and TeamAdActivity loads exactly that Uri.
        assertTrue(ad.getStringExtra("aduri").endsWith("/ad/1.html"));
        TeamAdActivity adPage = launch(ad);
        assertEquals(ad.getStringExtra("aduri"), shadowOf((WebView) adPage.findViewById(R.id.ad)).getLastLoadedUrl());

        // 推荐：宫格 ↔ 列表；点战队看详情
        PullToRefreshBase<GridView> grid = fr.findViewById(R.id.corps_gridview);
        PullToRefreshBase<ListView> list = fr.findViewById(R.id.corps_listview);
        // The first page holds the newest 10 of the 11 teams, newest first: t3狼10 down to t3狼1.
        // t3狼0 is left for paging.
        List<String> newest = new ArrayList<>(made.subList(1, 11));
        java.util.Collections.reverse(newest);
        waitFor(() -> !names(grid.getRefreshableView()).isEmpty());
        assertEquals(newest, names(grid.getRefreshableView()));
        click(fr.findViewById(R.id.corps_mode_switch));
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(newest, names(list.getRefreshableView()));
        // The list view's adapter has the pull header at position 0, so position 1 is the newest
        // team. It is shown as its name, 队伍 plus the name, and 1人.
        assertEquals(Arrays.asList(newest.get(0), "队伍" + newest.get(0), "1人"), texts(list.getRefreshableView().getAdapter().getView(1, null, list)));
        click(fr.findViewById(R.id.corps_mode_switch));
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Grid item 2 is the third newest, t3狼8, which is passed to the detail as the en extra.
        itemClick(grid.getRefreshableView(), 2);
        assertEquals(newest.get(2), ((DataBean) nextStarted(main).getSerializableExtra("en")).getName());

        // 上拉加更早的，下拉重新加载
        pull(grid, false);
        // Pulling up appends the older t3狼0 while the first ten keep their places.
        waitFor(() -> names(grid.getRefreshableView()).contains("t3狼0"));
        assertEquals(newest, names(grid.getRefreshableView()).subList(0, 10));

        // 搜索：输入才有搜索图标；匹配的名字在弹窗里，点了看详情；没有的提示
        TextView search = fr.findViewById(R.id.corps_search_et);
        View icon = fr.findViewById(R.id.corps_search_biao1);
        assertEquals(View.GONE, icon.getVisibility());
        // The search icon appears only once the field has text.
        search.setText("t3狼1");
        assertEquals(View.VISIBLE, icon.getVisibility());
        click(icon);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(main.getResources().getColor(R.color.bg_White_gray1), ((ColorDrawable) pop.getBackground()).getColor());
        ListView found = pop.getContentView().findViewById(R.id.list);
        // Both t3狼10 and t3狼1 contain the search text, and they are listed newer first. Picking
        // one opens it and empties the field.
        assertEquals(Arrays.asList("t3狼10", "t3狼1"), Arrays.asList(found.getAdapter().getItem(0), found.getAdapter().getItem(1)));
        itemClick(found, 1);
        assertEquals("t3狼1", ((DataBean) nextStarted(main).getSerializableExtra("en")).getName());
        assertEquals("", search.getText().toString());
        search.setText("没有这个队");
        click(icon);
        toast("此战队不存在");

        // 筛选（列表模式）：两种视图都只剩那个游戏的战队，点行看的就是那一队；下拉回到推荐和宫格
        click(fr.findViewById(R.id.corps_mode_switch));
        click(fr.findViewById(R.id.r_z));
        Intent pick = nextStarted(main);
        // From the list mode the chooser opens with index 2, and choosing rl_logo5 closes it at
        // once.
        assertEquals(2, pick.getIntExtra("index", 0));
        Activity select = launch(pick);
        click(select.findViewById(R.id.rl_logo5));
        assertTrue(select.isFinishing());
        // The chosen game takes effect after MainActivity is paused and resumed, and both views
        // then hold only the five Logo_5 teams.
        c.pause().resume();
        waitFor(() -> names(grid.getRefreshableView()).size() == 5);
        List<String> wolves = Arrays.asList("t3狼9", "t3狼7", "t3狼5", "t3狼3", "t3狼1");
        assertEquals(wolves, names(grid.getRefreshableView()));
        assertEquals(wolves, names(list.getRefreshableView()));
        itemClick(list.getRefreshableView(), 2); // 第 0 行是下拉头
        assertEquals("t3狼7", ((DataBean) nextStarted(main).getSerializableExtra("en")).getName());
        pull(list, true);
        // Pulling the filtered list down returns to the recommended teams and switches back to the
        // grid.
        waitFor(() -> names(grid.getRefreshableView()).equals(newest));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        click(fr.findViewById(R.id.corps_mode_switch));
        assertEquals(View.VISIBLE, list.getVisibility());

        // 没有战队的游戏：上拉什么也不加载
        click(fr.findViewById(R.id.r_z));
        // Game 4 has no teams, so the filtered list empties.
        click(launch(nextStarted(main)).findViewById(R.id.rl_logo4));
        c.pause().resume();
        waitFor(() -> names(list.getRefreshableView()).isEmpty());
        // With no active network, pulling up loads nothing and shows the network toast.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pull(list, false);
        toast("请检查网络");
    }

    @Test
    public void teamDetailApplyAndMembers() throws Exception {
        DataBean t = team(user("13830000030"), "t3虎", 1);
        String ownerId = t.getU_id();
        // The owner's name is set to 虎哥 so that it can be found on the members screen.
        await(cb -> UtilsHttpData.upDate(ownerId, "虎哥", "", "1", "", "", "", "", "", "", "", cb));
        register("13830000031", "pw1234");
        MainActivity main = main("13830000031", R.id.main_tab_team).get();
        View fr = frag(main, TeamFr.class);
        GridView grid = fr.<PullToRefreshBase<GridView>>findViewById(R.id.corps_gridview).getRefreshableView();
        waitFor(() -> names(grid).contains("t3虎"));
        // The team is opened at its own position among the grid's names.
        itemClick(grid, names(grid).indexOf("t3虎"));
        Intent open = nextStarted(main);
        TeamDetailAc detail = launch(open);
        TextView apply = detail.findViewById(R.id.main_team_detail_tv_apply);
        GridView icons = detail.findViewById(R.id.team_details_gridview);
        waitFor(() -> icons.getAdapter() != null);
        // The detail lists one member icon. Its texts include the name, z_id, member count 1, the
        // description and the apply label.
        assertEquals(1, icons.getAdapter().getCount());
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(
                Arrays.asList("t3虎", t.getZ_id(), "1", "队伍t3虎", "申请加入战队")));
        click(apply);
        waitFor(() -> apply.getText().toString().equals("已申请加入战队"));
        // Launching the same intent again shows the request as already made, read back from the
        // server.
        TeamDetailAc again = launch(open);
        waitFor(() -> ((TextView) again.findViewById(R.id.main_team_detail_tv_apply)).getText().toString().equals("您已申请加入战队"));

        click(again.findViewById(R.id.main_team_detail_iv_black));
        // iv_black opens the member list, whose single row shows the owner 虎哥.
        TeamMumberActivity members = launch(nextStarted(again));
        ListView rows = members.findViewById(R.id.team_mumber_lv);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("虎哥"));
    }

    @Test
    public void teamTabOnASlowNetwork() throws Exception {
        String owner = user("13830000060");
        for (int i = 0; i < 11; i++) {
            team(owner, "t3豹" + i, 6);
        }
        ActivityController<MainActivity> c = main("13830000060", R.id.main_tab_square);
        // Replies are delayed by 700 ms, longer than the 500 ms after which a pull collapses, so
        // each reply arrives after its refresh has ended.
        slow(700);
        try {
            click(c.get().findViewById(R.id.main_tab_team));
            View fr = frag(c.get(), TeamFr.class);
            PullToRefreshBase<GridView> grid = fr.findViewById(R.id.corps_gridview);
            PullToRefreshBase<ListView> list = fr.findViewById(R.id.corps_listview);
            pull(grid, true); // 推荐还没有回复：500 ms 后收起
            // The grid still fills with its first page of 10 although the reply came late.
            waitFor(() -> names(grid.getRefreshableView()).size() == 10);
            click(fr.findViewById(R.id.corps_mode_switch));
            pull(list, false); // 回复在收起之后才到
            waitFor(() -> names(list.getRefreshableView()).size() > 10);
            // Each view's count must equal its adapter's count, which shows that both views took
            // in the late replies.
            for (AdapterView<?> v : Arrays.asList(grid.getRefreshableView(), list.getRefreshableView())) {
                assertEquals(v.getAdapter().getCount(), v.getCount());
            }
        } finally {
            // The delay is cleared in finally, so it is undone even when an assertion fails.
            slow(0);
        }
    }
}
