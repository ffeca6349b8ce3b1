package com.qualevex.gl;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.peldevo.gx_sdk.string.UtilsSP;
import com.qualevex.gl.activity.GuideActivity;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void firstRunReachesTheGuide() {
        SplashActivity splash = startApp();
        assertEquals(GuideActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void savedAccountLogsInToMain() {
        startApp();
        register("13800000001", "secret1");
        UtilsSP.put(RuntimeEnvironment.getApplication(), "IS_FIRST", true);
        UtilsSP.put(RuntimeEnvironment.getApplication(), "account", "13800000001");
        UtilsSP.put(RuntimeEnvironment.getApplication(), "pw", "secret1");
        SplashActivity splash = startApp();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
