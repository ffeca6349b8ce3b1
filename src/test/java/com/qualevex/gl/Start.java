/*
 * Starts the app through SplashActivity against the local web service, prints that screen's texts
 * and the login address from the fetched config, then launches the screen the splash starts next
 * and prints its texts.
 */
package com.qualevex.gl;

import android.app.Activity;
import android.content.Intent;

import com.qualevex.gl.hx.Applications;

import org.junit.Test;

/** The start command (README): SplashActivity as a new user sees it, followed to the guide. */
public class Start extends AppTest {

    @Test
    public void start() {
        System.out.println("stand-in web service on 127.0.0.1:" + server.port());
        Activity screen = startApp();
        show(screen);
        // startApp has already waited for getBaseEN to be non-null, so the config can be read
        // here.
        System.out.println("config fetched, API at " + Applications.getBaseEN().getServerlist().getProduct().getLogin());
        // Waits up to 15 seconds for the splash to start its next activity.
        Intent next = nextStarted(screen);
        show(launch(next));
    }

    private static void show(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName() + " "
                + texts(screen.getWindow().getDecorView()));
    }
}
