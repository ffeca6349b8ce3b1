/*
 * Checks where SplashActivity sends the user depending on what shared preferences hold, and that a
 * failed configuration fetch reaches the caller. Each start test launches the app with startApp
 * and reads the next started intent to see the chosen screen.
 */
package com.qualevex.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.activity.GuideActivity;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.activity.SplashActivity;
import com.qualevex.gl.activity.login.LoginAc;
import com.qualevex.gl.bean.base.baseEN;
import com.qualevex.gl.hx.Applications;
import com.qualevex.gl.hx.DemoHXSDKHelper;
import com.qualevex.gl.hx.db.UserDao;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsMD5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xutils.ex.HttpException;

import standin.WebService;

public class StartTest extends AppTest {

    @Test
    public void firstRunReachesTheGuide() {
        SplashActivity splash = startApp();
        assertEquals(GuideActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(WebService.ACCESS_KEY, Applications.getBaseEN().getServerlist().getProduct().getAccess_Key());
    }

    @Test
    public void savedAccountLogsInToMain() {
        config();
        register("13800000001", "secret1");
        // IS_FIRST set to true, a saved account and the MD5 of its password together let the
        // splash log in without showing the login screen.
        UtilsSP.put(RuntimeEnvironment.getApplication(), "IS_FIRST", true);
        UtilsSP.put(RuntimeEnvironment.getApplication(), "account", "13800000001");
        UtilsSP.put(RuntimeEnvironment.getApplication(), "pwreal", UtilsMD5.getMD5("secret1"));
        SplashActivity splash = startApp();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // 联系人已初始化：内存与 SQLite
        assertTrue(DemoHXSDKHelper.getInstance().getContactList().containsKey("item_groups"));
        assertTrue(new UserDao(RuntimeEnvironment.getApplication()).getContactList().containsKey("item_new_friends"));
    }

    @Test
    public void wrongSavedPasswordGoesToLogin() {
        config();
        register("13810000009", "secret1");
        UtilsSP.put(RuntimeEnvironment.getApplication(), "IS_FIRST", true);
        UtilsSP.put(RuntimeEnvironment.getApplication(), "account", "13810000009");
        // The saved hash is of a different password, so the automatic login fails: the splash
        // opens LoginAc and finishes itself.
        UtilsSP.put(RuntimeEnvironment.getApplication(), "pwreal", UtilsMD5.getMD5("wrong"));
        SplashActivity splash = startApp();
        assertEquals(LoginAc.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreachableServerReachesTheCallersFailure() {
        // A one-element array serves as a counter that the anonymous callback can change.
        int[] failed = { 0 };
        offline(() -> {
            UtilsHttpData.getBase(new IDataResultImpl<baseEN>() {
                @Override
                public void onSuccessData(baseEN result) {
                }

                @Override
                public void onFailure(HttpException ex, int code) {
                    failed[0]++;
                }
            });
            // The wait runs inside offline, so the test passes only if onFailure is called while
            // the server cannot be reached. onSuccessData never raises the count.
            waitFor(() -> failed[0] > 0);
        });
    }
}
