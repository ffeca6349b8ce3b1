/*
 * Exercises the "me" tab of MainActivity: the MyInfoFr profile page with its head, background and
 * picture grid, the MyYuZhanFr page, the settings dialog and logout. Profile data is first written
 * to WebService through UtilsHttpData, then the screens are compared against it. Each picture
 * asked for on screen is answered by picture(), and the test then waits until the upload appears
 * in WebService. Dialogs are fetched as the latest dialog, so buttons are pressed straight after
 * the click that opens them.
 */
package com.qualevex.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.easemob.chat.EMChatManager;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.activity.general.DetailInfoAc;
import com.qualevex.gl.activity.login.LoginAc;
import com.qualevex.gl.activity.personal.MyGamesAc;
import com.qualevex.gl.activity.personal.MyInfoFr;
import com.qualevex.gl.activity.personal.MyMoodAC;
import com.qualevex.gl.activity.personal.MyYuZhanFr;
import com.qualevex.gl.activity.personal.PersonalFr;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.hx.applib.controller.HXSDKHelper;
import com.qualevex.gl.photoview.activity.ImagePagerActivity;
import com.qualevex.gl.util.UtilsHttpData;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.image.AsyncDrawable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import standin.WebService;

public class PersonalTest extends TeamBase {

    /**
     * Cast fails if the latest dialog is not an AlertDialog, for example a DatePickerDialog.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The picture that the camera (EXTRA_OUTPUT) or the album (ACTION_PICK, a file) started by a gives back. */
    static void picture(Activity a, boolean camera) throws Exception {
        // The started Intent must be the camera or the album action that camera asks for.
        Intent asked = nextStarted(a);
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, asked.getAction());
        Intent back = null;
        if (camera) {
            // For the camera, the png is written to the EXTRA_OUTPUT path and the result carries
            // no data, as a real camera answers.
            png(new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        } else {
            // For the album, a png in the cache dir, named by System.nanoTime() so repeated calls
            // make new files, comes back as the result's data Uri.
            back = new Intent().setData(Uri.fromFile(png(new File(a.getCacheDir(), System.nanoTime() + ".png"))));
        }
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, back);
    }

    /**
     * Server record looked up by phone number; both test files also look records up by user id.
     */
    static Map<String, Object> server(String tel) {
        return WebService.user(tel);
    }

    /**
     * Posts text with picture name src. Optype "0" posts appear as moods in MyInfoFr, and optype
     * "1" posts in the MyYuZhanFr list.
     */
    static void post(String id, String optype, String src, String txt) {
        await(cb -> UtilsHttpData.upTie(optype, id, "", "t3", "1", "", "Logo_1", src, txt, cb));
    }

    @Test
    public void myInfoPicturesMoodsAndGames() throws Exception {
        String tel = "13830000040";
        String id = user(tel);
        // Sex "1" and head name h_<id>.png. The head chosen on screen later must be uploaded under
        // that same name.
        await(cb -> UtilsHttpData.upDate(id, "t3小明", "h_" + id + ".png", "1", "", "", "", "", "", "", "", cb));
        // Four mood posts, m0.png to m3.png, posted in that order.
        for (int i = 0; i < 4; i++) {
            post(id, "0", "m" + i + ".png", "心情" + i);
        }
        MainActivity main = main(tel, R.id.main_tab_me).get();
        View info = frag(main, MyInfoFr.class);
        GridView pictures = info.findViewById(R.id.noScrollgridview);
        GridView moods = info.findViewById(R.id.mood_gridview);
        waitFor(() -> pictures.getAdapter() != null && moods.getAdapter() != null);
        // retime is in seconds, hence the multiplication by 1000 before formatting as yyyy-MM-dd.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong((String) server(tel).get("retime")) * 1000));
        // An empty signature and an empty team name both display as 无.
        assertEquals(Arrays.asList("t3小明", date, "无", "无"), Arrays.asList(
                ((TextView) info.findViewById(R.id.personl_user_name)).getText().toString(),
                ((TextView) info.findViewById(R.id.personl_regist_time)).getText().toString(),
                ((TextView) info.findViewById(R.id.personl_user_autograph)).getText().toString(),
                ((TextView) info.findViewById(R.id.personl_user_corps)).getText().toString()));
        assertEquals(R.drawable.sex_man, shadowOf(((ImageView) info.findViewById(R.id.personl_sex)).getDrawable()).getCreatedFromResId());
        // Only the three newest moods appear, newest first: m3, m2 and m1 out of four.
        assertEquals(Arrays.asList("m3.png", "m2.png", "m1.png"), Arrays.asList(moods.getAdapter().getItem(0), moods.getAdapter().getItem(1), moods.getAdapter().getItem(2)));
        assertEquals(3, moods.getAdapter().getCount());
        assertEquals(0, pictures.getAdapter().getCount());

        // 头像：第一次载入结束后，相册 → 上传到头像名
        waitFor(() -> !(((ImageView) info.findViewById(R.id.personl_head)).getDrawable() instanceof AsyncDrawable));
        click(info.findViewById(R.id.personl_head));
        // In the head dialog the negative button leads to the album. In the background dialog the
        // positive one leads to the camera, and in the add-picture dialog to the album; picture()
        // asserts which was started.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        picture(main, false);
        waitFor(() -> WebService.object("h_" + id + ".png") != null && shows(info.findViewById(R.id.personl_head)));

        // 背景：拍照 → 记下名字并上传
        click(info.findViewById(R.id.personl_beijingimage));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        picture(main, true);
        waitFor(() -> !"".equals(server(tel).get("beijingimage")) && WebService.object((String) server(tel).get("beijingimage")) != null
                && shows(info.findViewById(R.id.personl_beijingimage)));

        // 添加图片：相册 → 列表存到服务器，图片上传，显示
        click(info.findViewById(R.id.iv_personinfo_add_image));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        picture(main, false);
        // The grid holds the new name at once, and the upload is waited for separately.
        assertEquals(1, pictures.getAdapter().getCount());
        String name = (String) pictures.getAdapter().getItem(0);
        waitFor(() -> WebService.object(name) != null);
        assertEquals(Arrays.asList(name), server(tel).get("myimage"));
        itemClick(pictures, 0);
        Intent look = nextStarted(main);
        assertEquals(ImagePagerActivity.class.getName(), look.getComponent().getClassName());
        // The viewer gets URLs whose ends are the stored picture names.
        assertTrue(look.getStringArrayExtra("image_urls")[0].endsWith(name));
        // 长按 → 确定 删除
        pictures.getOnItemLongClickListener().onItemLongClick(pictures, pictures.getAdapter().getView(0, null, pictures), 0, 0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("删除成功！");
        assertEquals(0, pictures.getAdapter().getCount());
        assertEquals(Arrays.asList(), server(tel).get("myimage"));

        click(info.findViewById(R.id.personl_btn_my_game));
        Intent games = nextStarted(main);
        assertEquals(MyGamesAc.class.getName(), games.getComponent().getClassName());
        // MyGamesAc receives the user id in the "extra" extra.
        assertEquals(id, games.getStringExtra("extra"));

        // 我的心情 → 详情 mark 0
        click(info.findViewById(R.id.personl_next));
        MyMoodAC mood = launch(nextStarted(main));
        ListView rows = mood.findViewById(R.id.mymood_listview);
        View sex = mood.findViewById(R.id.iv_mymood_sex);
        waitFor(() -> rows.getAdapter() != null && sex.getBackground() != null);
        assertEquals(R.drawable.sex_man, shadowOf(sex.getBackground()).getCreatedFromResId());
        assertEquals(4, rows.getAdapter().getCount());
        // Rows run newest first, so row 1 of four is 心情2. Mood details carry mark 0, while the
        // yuezhan detail below carries mark 1.
        itemClick(rows, 1);
        Intent detail = nextStarted(mood);
        assertEquals(DetailInfoAc.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("mark", -1));
        assertEquals("心情2", ((DataBean) detail.getSerializableExtra("en")).getTxt());
    }

    @Test
    public void yuezhanSettingsAndLogout() throws Exception {
        String tel = "13830000050";
        String id = user(tel);
        await(cb -> UtilsHttpData.upDate(id, "t3小红", "", "0", "", "", "", "", "", "", "", cb));
        // Eight pictures, so a further add is refused with a toast instead of opening a dialog.
        await(cb -> UtilsHttpData.upMyImage(id, "[\"1\",\"2\",\"3\",\"4\",\"5\",\"6\",\"7\",\"8\"]", cb));
        post(id, "1", "", "t3缺人");
        ActivityController<MainActivity> c = main(tel, R.id.main_tab_me);
        MainActivity main = c.get();
        View info = frag(main, MyInfoFr.class);
        View me = frag(main, PersonalFr.class);
        GridView pictures = info.findViewById(R.id.noScrollgridview);
        waitFor(() -> pictures.getAdapter() != null);
        assertEquals(8 * 320, pictures.getWidth()); // 一行八张，每张 320 px
        click(info.findViewById(R.id.iv_personinfo_add_image));
        toast("最多上传八张图片！");

        // 页签：我的约战
        click(me.findViewById(R.id.m_r_z));
        // m_r_z swaps MyInfoFr for MyYuZhanFr, and m_l_z swaps back.
        View yue = frag(main, MyYuZhanFr.class);
        assertTrue(yue.isShown());
        assertFalse(info.isShown());
        // Sex "0" set above shows as sex_woman.
        assertEquals(R.drawable.sex_woman, shadowOf(((ImageView) yue.findViewById(R.id.my_yuezhan_sex)).getDrawable()).getCreatedFromResId());
        ListView list = yue.findViewById(R.id.my_yuezhan_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("t3缺人", ((DataBean) list.getAdapter().getItem(0)).getTxt());
        itemClick(list, 0);
        Intent detail = nextStarted(main);
        assertEquals(1, detail.getIntExtra("mark", -1));
        assertEquals("t3缺人", ((DataBean) detail.getSerializableExtra("en")).getTxt());
        click(yue.findViewById(R.id.my_yuezhan_background));
        // Unlike MyInfoFr's background dialog, the positive button of this page's background
        // dialog opens the album.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 相册
        picture(main, false);
        waitFor(() -> !"".equals(server(tel).get("beijingimage")) && WebService.object((String) server(tel).get("beijingimage")) != null
                && shows(yue.findViewById(R.id.my_yuezhan_background)));
        click(me.findViewById(R.id.m_l_z));
        assertTrue(info.isShown());
        assertFalse(yue.isShown());

        // 设置：空的战队名、心情不收；确定后保存并显示
        click(me.findViewById(R.id.r_z));
        // The settings dialog checks the team name before the mood. Only with both filled does ok
        // close it and update MyInfoFr and the server.
        AlertDialog d = dialog();
        View ok = d.findViewById(R.id.personal_setting_ok);
        click(ok);
        toast("请输入战队名称！");
        ((TextView) d.findViewById(R.id.personal_setting_zdname)).setText("t3战队");
        click(ok);
        toast("请输入心情！");
        ((TextView) d.findViewById(R.id.personal_setting_mood)).setText("开心");
        click(ok);
        waitFor(() -> !d.isShowing());
        assertEquals("开心", ((TextView) info.findViewById(R.id.personl_user_autograph)).getText().toString());
        assertEquals("t3战队", ((TextView) info.findViewById(R.id.personl_user_corps)).getText().toString());
        assertEquals(Arrays.asList("开心", "t3战队"), Arrays.asList(server(tel).get("mood"), server(tel).get("zdname")));

        // 声音开关：从保存的设置开始，改聊天通知并保存
        click(me.findViewById(R.id.r_z));
        // The switch starts checked. One click turns off both the saved message sound and
        // EMChatManager's notificationEnable.
        ToggleButton sound = dialog().findViewById(R.id.personal_setting_volume);
        assertTrue(sound.isChecked());
        click(sound);
        toast("关闭");
        assertFalse(HXSDKHelper.getInstance().getModel().getSettingMsgSound());
        assertFalse((Boolean) ReflectionHelpers.getField(EMChatManager.getInstance().getChatOptions(), "notificationEnable"));
        click(me.findViewById(R.id.r_z));
        assertFalse(((ToggleButton) dialog().findViewById(R.id.personal_setting_volume)).isChecked());

        // 退出
        click(me.findViewById(R.id.l_z));
        // Logout starts LoginAc, finishes MainActivity and leaves the chat manager with no current
        // user.
        assertEquals(LoginAc.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals(null, ReflectionHelpers.getField(EMChatManager.getInstance(), "currentUser"));

        // 再次登录：开关显示保存的“关”，确定发的也是关（1）
        click(frag(main(tel, R.id.main_tab_me).get(), PersonalFr.class).findViewById(R.id.r_z));
        // After signing in again the dialog shows the saved off state, and saving it sends volume
        // "1" for off.
        AlertDialog again = dialog();
        assertFalse(((ToggleButton) again.findViewById(R.id.personal_setting_volume)).isChecked());
        ((TextView) again.findViewById(R.id.personal_setting_zdname)).setText("t3战队");
        ((TextView) again.findViewById(R.id.personal_setting_mood)).setText("开心");
        click(again.findViewById(R.id.personal_setting_ok));
        waitFor(() -> !again.isShowing());
        assertEquals("1", server(tel).get("volume"));
    }

    /**
     * Starts from a server background of ad1.png and a picture list of "null", then makes external
     * storage unwritable.
     */
    @Test
    public void noPictureListCancelledCameraAndUnwritableCard() throws Exception {
        String tel = "13830000960";
        String id = user(tel);
        await(cb -> UtilsHttpData.upBeiJingImage(id, "ad1.png", cb));
        await(cb -> UtilsHttpData.upMyImage(id, "null", cb)); // 服务器上没有图片列表
        File gl = new File(Environment.getExternalStorageDirectory(), "GL");
        assertTrue(gl.createNewFile()); // 存储卡写不进：GL 不是目录
        MainActivity main = main(tel, R.id.main_tab_me).get();
        View info = frag(main, MyInfoFr.class);
        View me = frag(main, PersonalFr.class);
        GridView pictures = info.findViewById(R.id.noScrollgridview);
        ImageView bg = info.findViewById(R.id.personl_beijingimage);
        // Waits for the grid adapter and for ad1.png to load as a ReusableBitmapDrawable.
        waitFor(() -> pictures.getAdapter() != null && bg.getDrawable().getClass().getName().endsWith("ReusableBitmapDrawable"));

        // 约战背景：相册的图存不下 → 不上传；拍照取消 → 不变
        click(me.findViewById(R.id.m_r_z));
        View yue = frag(main, MyYuZhanFr.class);
        click(yue.findViewById(R.id.my_yuezhan_background));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The album picture cannot be written under GL, so nothing is uploaded; the final assert
        // still finds ad1.png.
        picture(main, false);
        // GL is removed so the later picture can be written.
        assertTrue(gl.delete());
        click(yue.findViewById(R.id.my_yuezhan_background));
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Here the negative button is the camera; its cancelled result changes nothing.
        shadowOf(main).receiveResult(nextStarted(main), Activity.RESULT_CANCELED, null);
        // 我的背景：拍照取消 → 不变
        click(me.findViewById(R.id.m_l_z));
        click(bg);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // On MyInfoFr the positive button is the camera, and its cancel also leaves the background
        // unchanged.
        shadowOf(main).receiveResult(nextStarted(main), Activity.RESULT_CANCELED, null);

        // 第一张图片
        click(info.findViewById(R.id.iv_personinfo_add_image));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        picture(main, false);
        // With the server list "null", the first picture starts a list that holds only its own
        // name.
        String name = (String) pictures.getAdapter().getItem(0);
        waitFor(() -> WebService.object(name) != null);
        assertEquals(Arrays.asList(name), server(tel).get("myimage"));
        assertEquals("ad1.png", server(tel).get("beijingimage"));
    }
}
