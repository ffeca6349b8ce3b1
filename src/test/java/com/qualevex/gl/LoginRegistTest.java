/*
 * Drives the guide, login, registration, password-reset and location screens through Robolectric.
 * Each test types into views, clicks, and follows every started Intent into the next launched
 * activity. Results are checked in three places: toasts and dialogs, the "share_data" preferences
 * the app writes through UtilsSP, and the user records held by WebService. Most tests call
 * config() first, and each test uses a different phone number.
 */
package com.qualevex.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.qualevex.gl.activity.GuideActivity;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.activity.SplashActivity;
import com.qualevex.gl.activity.forgotpw.ForgotPWAc1;
import com.qualevex.gl.activity.login.LoginAc;
import com.qualevex.gl.activity.regist.RegistAc1;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.help.HelpUser;
import com.qualevex.gl.hx.Applications;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsMD5;
import com.qualevex.gl.util_string.CharArray;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import standin.WebService;

public class LoginRegistTest extends AppTest {

    /**
     * Sets the text of the TextView with the given id. EditText is a TextView, so this is how
     * input fields are typed into.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Every entry of the app's "share_data" preferences, opened in mode 0 (private).
     */
    static Map<String, ?> prefs() {
        // Scanning the values, not only known keys, is what lets the tests show that a plain
        // password is stored under no key at all.
        return RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).getAll();
    }

    /**
     * Class name of the Intent nextStarted returns for a, which tells which screen a opened.
     */
    static String started(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    /**
     * Builds a location at fixed coordinates, city and address with the given error code. The
     * tests pass 0 for a usable fix and 12 for one that must be ignored.
     */
    static AMapLocation fix(int error) {
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(38.1381);
        l.setLongitude(118.1381);
        l.setCity("天津市");
        l.setAddress("滨海新区");
        l.setErrorCode(error);
        return l;
    }

    /**
     * Pages 3 and then 1 are visited. On page 3 the dot at index 3 takes R.color.gray and the
     * other three take grey_light, and the login/register bar is VISIBLE. On page 1 the bar is
     * INVISIBLE, so it shows only on the last of the four pages.
     */
    @Test
    public void guideShowsFourPagesAndLoginRegisterOnTheLast() throws Exception {
        GuideActivity g = launch(GuideActivity.class, null);
        ViewPager pager = g.findViewById(R.id.vp_guide);
        ViewGroup dots = g.findViewById(R.id.index_container);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        for (int page : new int[] { 3, 1 }) {
            pager.setCurrentItem(page);
            for (int i = 0; i < 4; i++) {
                assertEquals(g.getResources().getColor(i == page ? R.color.gray : R.color.grey_light),
                        ((ColorDrawable) dots.getChildAt(i).getBackground()).getColor());
            }
            assertEquals(page == 3 ? View.VISIBLE : View.INVISIBLE, g.findViewById(R.id.ll_showlogin).getVisibility());
        }
        click(g, R.id.welcome_login);
        assertEquals(LoginAc.class.getName(), started(g));
        // Each of the two buttons is checked on its own launched GuideActivity.
        g = launch(GuideActivity.class, null);
        click(g, R.id.welcome_regist);
        assertEquals(RegistAc1.class.getName(), started(g));
    }

    /**
     * Each click fills one more field, so each toast shows which check fails first: empty account,
     * then empty password, then a wrong password.
     */
    @Test
    public void loginRefusesEmptyAndWrongThenOpensMain() throws Exception {
        config();
        String id = register("13810000001", "pw1");
        Applications.setMap(null); // 新进程：还没有缓存的用户
        assertNull(HelpUser.getUser(id));
        LoginAc login = launch(LoginAc.class, null);
        click(login, R.id.login_btn_login);
        toast("手机号码不能为空");
        type(login, R.id.login_et_account, "13810000001");
        click(login, R.id.login_btn_login);
        toast("密码不能为空");
        type(login, R.id.login_et_pw, "wrong");
        click(login, R.id.login_btn_login);
        toast("密码错误");

        // A login with the right password opens MainActivity and stores the user id and account.
        // The password is kept only as its MD5 under "pwreal".
        assertEquals(MainActivity.class.getName(), login("13810000001", "pw1").getComponent().getClassName());
        assertEquals(id, UtilsSP.getString(RuntimeEnvironment.getApplication(), "_id", ""));
        assertEquals("13810000001", UtilsSP.getString(RuntimeEnvironment.getApplication(), "account", ""));
        assertFalse(prefs().containsValue("pw1")); // 不存明文密码
        assertEquals(UtilsMD5.getMD5("pw1"), UtilsSP.getString(RuntimeEnvironment.getApplication(), "pwreal", ""));
        assertFalse(WebService.queried("pw")); // 密码在请求体里，不在 URL 里
        assertNotNull(HelpUser.getUser(id));
        assertEquals(id, Applications.getInstance().getUserName()); // 聊天已登录
        // The server record is expected to carry this device's push registration id as
        // devicetoken.
        assertEquals(PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId(), WebService.user(id).get("devicetoken"));

        // The register and forgot links are still checked on the same LoginAc after it opened the
        // main screen.
        click(login, R.id.login_tv_regist);
        assertEquals(RegistAc1.class.getName(), started(login));
        click(login, R.id.login_tv_forgot);
        assertEquals(ForgotPWAc1.class.getName(), started(login));
    }

    /**
     * Walks all five registration screens; each is launched from the Intent the previous one
     * started.
     */
    @Test
    public void registrationRunsFromPhoneToLogin() throws Exception {
        config();
        String tel = "13810000002";
        RegistAc1 r1 = launch(RegistAc1.class, null);
        // A seven-digit number is refused with an alert dialog carrying phone_wrong, not with a
        // toast.
        type(r1, R.id.et_number, "1381000");
        click(r1, R.id.btn_regist);
        assertEquals(r1.getString(R.string.phone_wrong), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(r1, R.id.tv_agreement);
        assertEquals(r1.getString(R.string.user_license_agreement), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        type(r1, R.id.et_number, tel);
        click(r1, R.id.btn_regist);

        Activity r2 = launch(nextStarted(r1));
        // The current smsid is saved so the wait below can tell when a resend has stored a new
        // one.
        String smsid = UtilsSP.getString(RuntimeEnvironment.getApplication(), "smsid", "");
        type(r2, R.id.et_verification_code, "x");
        type(r2, R.id.et_password, "pw2");
        click(r2, R.id.btn_commit);
        toast("验证码错误");
        click(r2, R.id.tv_run_seconds); // 重新获取：新的 smsid 与新验证码
        waitFor(() -> !smsid.equals(UtilsSP.getString(RuntimeEnvironment.getApplication(), "smsid", "")));
        // The code WebService holds for tel is entered only after the new smsid is stored, and it
        // is accepted where "x" was not.
        type(r2, R.id.et_verification_code, WebService.smsCode(tel));
        click(r2, R.id.btn_commit);

        Activity r3 = launch(nextStarted(r2));
        assertFalse(prefs().containsValue("pw2"));
        // The main-game pick is single choice. rl_logo1, then rl_logo3, then rl_logo3 again leaves
        // nothing chosen, so r_z starts no screen. rl_logo1 followed by rl_logo2 keeps only logo2,
        // stored as CharArray.logoStr[1], since rl_logoN maps to index N-1.
        click(r3, R.id.r_z);
        toast("请选择一个最擅长的游戏");
        click(r3, R.id.rl_logo1);
        click(r3, R.id.rl_logo3);
        click(r3, R.id.rl_logo3); // 取消选中：一个也没有
        click(r3, R.id.r_z);
        assertNull(shadowOf(r3).getNextStartedActivity());
        click(r3, R.id.rl_logo1);
        click(r3, R.id.rl_logo2);
        click(r3, R.id.r_z);
        assertEquals(CharArray.logoStr[1], UtilsSP.getString(RuntimeEnvironment.getApplication(), "maingame", ""));

        Activity r4 = launch(nextStarted(r3));
        // Played games are multiple choice and saved as a JSON list in index order. rl_logo5
        // clicked before rl_logo2 still gives [logoStr[1], logoStr[4]].
        click(r4, R.id.r_z);
        toast("请选择几款您经常玩的游戏");
        click(r4, R.id.rl_logo5);
        click(r4, R.id.rl_logo2);
        click(r4, R.id.r_z);
        assertEquals(Arrays.asList(CharArray.logoStr[1], CharArray.logoStr[4]),
                new Gson().fromJson(UtilsSP.getString(RuntimeEnvironment.getApplication(), "likegame", ""), java.util.List.class));

        Activity r5 = launch(nextStarted(r4));
        type(r5, R.id.regist5_et_nickname, "小红1381");
        click(r5, R.id.regist5_tv_nv);
        click(r5, R.id.regist5_et_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Year set twenty back with month index 2. The toast shows age 20, and the server later
        // gets age "20" and mon "3", one more than the zero-based month.
        date.updateDate(Calendar.getInstance().get(Calendar.YEAR) - 20, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("20");
        // In the face dialog the positive button is the camera and the negative one the album.
        click(r5, R.id.regist5_face);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 拍照
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Drawable head = ((ImageView) r5.findViewById(R.id.regist5_face)).getDrawable();
        shadowOf(r5).receiveResult(nextStarted(r5), Activity.RESULT_CANCELED, null); // 没拍就取消
        // A cancelled camera result must leave the very same drawable object in the face view.
        assertSame(head, ((ImageView) r5.findViewById(R.id.regist5_face)).getDrawable());
        click(r5, R.id.r_z); // 没有头像：上传失败，加载框收起
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(r5, R.id.regist5_face);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 相册
        Intent pick = nextStarted(r5);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album answers with a file Uri to a freshly written png, which the commit below
        // uploads before LoginAc is opened.
        shadowOf(r5).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(File.createTempFile("face", ".png")))));
        click(r5, R.id.r_z);
        assertEquals(LoginAc.class.getName(), started(r5));

        // The record is looked up by phone number and holds every choice made on the screens. Sex
        // is "0" after the regist5_tv_nv click.
        Map<String, Object> user = WebService.user(tel);
        assertEquals("小红1381", user.get("nick"));
        assertEquals("0", user.get("sex"));
        assertEquals("20", user.get("age"));
        assertEquals("3", user.get("mon"));
        assertEquals(CharArray.logoStr[1], user.get("maingame"));
        assertEquals(Arrays.asList(CharArray.logoStr[1], CharArray.logoStr[4]), user.get("likegame"));
        assertNotNull(WebService.object((String) user.get("icon")));
        assertEquals(MainActivity.class.getName(), login(tel, "pw2").getComponent().getClassName());
    }

    /**
     * The reset screen checks in order: empty number, then an invalid number with a leading 2,
     * then a valid but unregistered number, which starts no screen.
     */
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        config();
        String tel = "13810000003";
        register(tel, "old3");
        ForgotPWAc1 f1 = launch(ForgotPWAc1.class, null);
        click(f1, R.id.btn_regist);
        toast("手机号码不能为空");
        type(f1, R.id.et_number, "23810000003");
        click(f1, R.id.btn_regist);
        toast("手机号码不合法");
        type(f1, R.id.et_number, "13810000004");
        click(f1, R.id.btn_regist);
        toast("该手机号未注册");
        assertNull(shadowOf(f1).getNextStartedActivity());
        type(f1, R.id.et_number, tel);
        click(f1, R.id.btn_regist);

        Activity f2 = launch(nextStarted(f1));
        // Here the smsid is read from a field of the second screen, not from preferences as in
        // registration.
        String smsid = ReflectionHelpers.getField(f2, "smsid");
        click(f2, R.id.tv_run_seconds); // 重新获取验证码
        waitFor(() -> !smsid.equals(ReflectionHelpers.getField(f2, "smsid")));
        type(f2, R.id.et_verification_code, WebService.smsCode(tel));
        type(f2, R.id.et_password, "new3");
        click(f2, R.id.btn_commit);
        // A successful reset opens LoginAc, where the old password is then refused and the new one
        // accepted.
        LoginAc login = launch(nextStarted(f2));
        type(login, R.id.login_et_account, tel);
        type(login, R.id.login_et_pw, "old3");
        click(login, R.id.login_btn_login);
        toast("密码错误");
        assertEquals(MainActivity.class.getName(), login(tel, "new3").getComponent().getClassName());
    }

    /**
     * SplashActivity and RegistAc1 both handle location callbacks, and a fix with error code 12
     * writes nothing. A code 0 fix makes Splash store lat, lng, city, address and a pos JSON and
     * send pos to the server. RegistAc1 stores the same values under keys with a "z" prefix.
     */
    @Test
    public void locationFixIsStoredAndSentErrorFixIsNot() {
        SplashActivity splash = startApp();
        String id = register("13810000005", "pw5");
        // _id is set so the pos upload from the splash screen lands in this user's record.
        UtilsSP.put(RuntimeEnvironment.getApplication(), "_id", id);
        splash.onLocationChanged(fix(12));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).contains("lat"));
        splash.onLocationChanged(fix(0));
        assertEquals("38.1381", UtilsSP.getString(RuntimeEnvironment.getApplication(), "lat", ""));
        assertEquals("118.1381", UtilsSP.getString(RuntimeEnvironment.getApplication(), "lng", ""));
        assertEquals("天津市", UtilsSP.getString(RuntimeEnvironment.getApplication(), "city", ""));
        assertEquals("滨海新区", UtilsSP.getString(RuntimeEnvironment.getApplication(), "address", ""));
        assertEquals("{\"lat\":\"38.1381\",\"lng\":\"118.1381\"}", UtilsSP.getString(RuntimeEnvironment.getApplication(), "pos", ""));
        waitFor(() -> WebService.user(id).get("pos") != null);
        // getNear takes longitude before latitude. Querying at the stored point returns this user
        // as the first result.
        CommonBean<ResArrayBean<DataBean>> near = await(cb -> UtilsHttpData.getNear("118.1381", "38.1381", cb));
        assertEquals(id, near.getRes().getData().get(0).get_id());

        RegistAc1 r1 = launch(RegistAc1.class, null);
        r1.onLocationChanged(fix(12));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).contains("zlat"));
        r1.onLocationChanged(fix(0));
        assertEquals("38.1381", UtilsSP.getString(RuntimeEnvironment.getApplication(), "zlat", ""));
        assertEquals("天津市", UtilsSP.getString(RuntimeEnvironment.getApplication(), "zcity", ""));
        assertEquals("{\"lat\":\"38.1381\",\"lng\":\"118.1381\"}", UtilsSP.getString(RuntimeEnvironment.getApplication(), "zpos", ""));
    }
}
