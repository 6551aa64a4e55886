/*
 * Checks the start path: the launch intent resolved from the package manager must name
 * SplashScreenActivity, and after the main looper runs 1.8 s with no stored member, the splash has
 * opened Login and is finishing.
 */
package com.soltavex.icbridge.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.soltavex.icbridge.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The start: the manifest's launcher activity, with no stored member, goes to the Login screen. */
public class StartTest extends AppTest {

    @Test
    public void launcherWithoutStoredMemberOpensLogin() throws Exception {
        Context context = app();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        // The class is loaded from the intent's component name, so the test starts whatever
        // activity the manifest declares as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances the main looper's clock by 1800 ms so the splash's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));

        LoginActivity login = next(LoginActivity.class);
        assertNotNull(login.txt_email);
        assertNotNull(login.txt_password);
        assertNotNull(login.btn_login);
        assertEquals(true, splash.isFinishing());
        System.out.println("Reached " + login.getClass().getSimpleName() + " against " + System.getProperty("icbridge.host"));
    }
}
