package com.qualevex.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.activity.general.UserInfoAc;
import com.qualevex.gl.activity.personal.MyGamesAc;
import com.qualevex.gl.activity.square.SquareMoodFr;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.hx.activity.ChatActivity;
import com.qualevex.gl.util.UtilsHttpData;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import standin.WebService;

public class ProfileTest extends FeedBase {

    /** The profile of the author of the feed's first post, opened by his icon. */
    static UserInfoAc profileOfFirstAuthor(MainActivity m) {
        // The first rows call, with a count of 1, comes before row 0 is read so that the feed
        // holds its first post.
        rows(ptr(frag(m, SquareMoodFr.class)), 1);
        View row = row(ptr(frag(m, SquareMoodFr.class)).getRefreshableView(), 0);
        click(row.findViewById(R.id.main_square_mood_item_iv_icon));
        UserInfoAc u = launch(nextStarted(m));
        // The profile fills in after its data arrives, so the name field is polled until it has
        // text before the screen is returned.
        waitFor(() -> ((TextView) u.findViewById(R.id.personl_user_name)).length() > 0);
        return u;
    }

    /** The logos of a row of MyGamesAc, blue (chosen) ones marked with "*". */
    static String logos(MyGamesAc g, int row) {
        LinearLayout ll = g.findViewById(row);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ll.getChildCount(); i++) {
            ImageView iv = (ImageView) ll.getChildAt(i);
            // Each icon's number is its drawable's position among logo_1 to logo_6 plus one, so
            // logo_4 gives 4. The binary search expects these ids in ascending order, and a
            // drawable outside the six yields zero or less.
            int n = Arrays.binarySearch(new int[] { R.drawable.logo_1, R.drawable.logo_2, R.drawable.logo_3,
                    R.drawable.logo_4, R.drawable.logo_5, R.drawable.logo_6 }, res(iv, false)) + 1;
            // A star follows the number when res with true returns imageview_round_shape_blue. The
            // trim below drops the trailing space, so chosen logo_2 and logo_4 give "2* 4*".
            sb.append(n).append(res(iv, true) == R.drawable.imageview_round_shape_blue ? "*" : "").append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void anotherUsersProfileFollowChatGames() {
        config();
        user("13820000301", "阿辛", "0");
        String b = me();
        // The viewed user's setting, two pictures and two liked games (Logo_2, Logo_4) are stored
        // before the second user logs in. The pictures are checked on the profile and the liked
        // games on MyGamesAc.
        await(cb -> UtilsHttpData.upSetting(b, "开心", "", "0", "0", cb));
        await(cb -> UtilsHttpData.upMyImage(b, "[\"x1.png\",\"x2.png\"]", cb));
        await(cb -> UtilsHttpData.upLikeGame(b, "[\"Logo_2_0_0\",\"Logo_4_0_0\"]", cb));
        // Four posts are made, but the mood grid below is expected to hold three of them.
        for (int i = 0; i < 4; i++) {
            post("0", "Logo_1", "辛" + i);
        }
        MainActivity m = launch(user("13820000302", "阿壬", "1"));
        UserInfoAc u = profileOfFirstAuthor(m);
        // retime is kept in seconds, so it is multiplied by 1000 into milliseconds before being
        // formatted as yyyy-MM-dd, the form the profile shows.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong((String) WebService.user(b).get("retime")) * 1000));
        assertTrue(texts(u.getWindow().getDecorView()).containsAll(Arrays.asList("阿辛", date, "开心", "无", "他的游戏")));
        // The viewed user was created with "0" as the third user argument and shows sex_woman,
        // while a user made with "1" shows sex_man.
        assertEquals(R.drawable.sex_woman, res(u.findViewById(R.id.personl_sex), false));
        GridView pics = u.findViewById(R.id.noScrollgridview);
        assertEquals(2, pics.getAdapter().getCount());
        assertEquals(2, pics.getNumColumns());
        GridView moods = u.findViewById(R.id.mood_gridview);
        waitFor(() -> moods.getAdapter() != null);
        assertEquals(3, moods.getAdapter().getCount());

        TextView follow = u.findViewById(R.id.personl_user_guanzhu);
        // The label must read 未关注 once the follow state has loaded and turn to 已关注 after the
        // click. The server's getGuanZhu for b and the viewer must then give result "1".
        waitFor(() -> follow.getText().toString().equals("未关注"));
        click(follow);
        waitFor(() -> follow.getText().toString().equals("已关注"));
        CommonBean<ResBean<DataBean>> f = await(cb -> UtilsHttpData.getGuanZhu(b, me(), cb));
        assertEquals("1", f.getRes().getData().getResult());

        click(u.findViewById(R.id.personl_btn_my_game));
        Intent gi = nextStarted(u);
        // MyGamesAc receives the viewed user's _id in the extra named "extra". For another user
        // only starred logos appear, one in the main row and the two liked ones, and those icons
        // take no clicks.
        assertEquals(b, gi.getStringExtra("extra"));
        MyGamesAc g = launch(gi);
        waitFor(() -> ((LinearLayout) g.findViewById(R.id.my_games_ll_main)).getChildCount() > 0);
        assertEquals("1*", logos(g, R.id.my_games_ll_main));
        assertEquals("2* 4*", logos(g, R.id.my_games_ll_like));
        assertFalse(((LinearLayout) g.findViewById(R.id.my_games_ll_like)).getChildAt(0).hasOnClickListeners());

        // The chat button opens ChatActivity with the viewed user's _id as userId.
        click(u.findViewById(R.id.personl_user_duihua));
        Intent chat = nextStarted(u);
        assertEquals(ChatActivity.class.getName(), target(chat));
        assertEquals(b, chat.getStringExtra("userId"));
    }

    @Test
    public void ownProfileHidesFollowAndChangesGames() {
        config();
        MainActivity m = launch(user("13820000311", "阿癸", "1"));
        post("0", "Logo_1", "我的");
        click(m.findViewById(R.id.main_tab_square));
        View f = frag(m, SquareMoodFr.class);
        rows(ptr(f), 0);
        // Pulling the square feed down reloads it, so the post just made is on top before its icon
        // is tapped.
        pull(ptr(f), true);
        waitFor(() -> "我的".equals(rows(ptr(f), 1).get(0).get(2)));
        UserInfoAc u = profileOfFirstAuthor(m);
        // On one's own profile the personl_user block is hidden, and MyGamesAc lists all six logos
        // in both rows so the user can choose among them.
        assertEquals(View.GONE, u.findViewById(R.id.personl_user).getVisibility());
        click(u.findViewById(R.id.personl_btn_my_game));
        MyGamesAc g = launch(nextStarted(u));
        waitFor(() -> ((LinearLayout) g.findViewById(R.id.my_games_ll_main)).getChildCount() > 0);
        assertEquals("1* 2 3 4 5 6", logos(g, R.id.my_games_ll_main));
        assertEquals("1 2 3 4 5 6", logos(g, R.id.my_games_ll_like));

        // Child 2 is logo 3 (index plus one). The main row holds one choice, so the star moves
        // from 1 to 3. The liked row holds several, so children 1 and 4 star logos 2 and 5
        // together.
        click(((LinearLayout) g.findViewById(R.id.my_games_ll_main)).getChildAt(2));
        waitFor(() -> logos(g, R.id.my_games_ll_main).equals("1 2 3* 4 5 6"));
        click(((LinearLayout) g.findViewById(R.id.my_games_ll_like)).getChildAt(1));
        waitFor(() -> logos(g, R.id.my_games_ll_like).equals("1 2* 3 4 5 6"));
        click(((LinearLayout) g.findViewById(R.id.my_games_ll_like)).getChildAt(4));
        waitFor(() -> logos(g, R.id.my_games_ll_like).equals("1 2* 3 4 5* 6"));
        // The choices reach the server without any save step: main game Logo_3_0_0 and liked
        // Logo_2_0_0 and Logo_5_0_0, in the same Logo_N_0_0 form used with upLikeGame in the first
        // test.
        CommonBean<ResBean<DataBean>> r = await(cb -> UtilsHttpData.getMyGames(me(), cb));
        assertEquals("Logo_3_0_0", r.getRes().getData().getMaingame());
        assertEquals(Arrays.asList("Logo_2_0_0", "Logo_5_0_0"), r.getRes().getData().getLikegame());
    }

    @Test
    public void profileWithoutPictureListOpens() {
        config();
        user("13820000971", "阿巳", "1");
        await(cb -> UtilsHttpData.upMyImage(me(), "null", cb)); // 服务器上没有图片列表
        post("0", "Logo_1", "没有图片");
        UserInfoAc u = profileOfFirstAuthor(launch(user("13820000972", "阿午午", "0")));
        // Even with no picture list the profile opens, and its picture grid has no items.
        assertEquals(0, ((GridView) u.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
    }
}
