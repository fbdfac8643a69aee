/*
 * Starts the app as a launcher would and checks where the splash screen leads. launch builds the
 * splash from the package's launch intent, lets 800 ms of looper time pass and returns the next
 * screen started. The stored user id decides between the login and main screens.
 */
package com.yy.easyhealth.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.yy.easyhealth.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app starts as a launcher starts it and goes on to its next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // Nothing starts before the splash delay has run.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        // idleFor advances the main looper's clock by 800 ms, running the work posted with up to
        // that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(splash.get().isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensLoginWithoutStoredUser() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void opensMainWithStoredUser() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.putString(app, "userid", "u7");
        // The application already ran onCreate before the id was stored, so it is run again to
        // load the id into GlobalInfo.
        app.onCreate(); // the stored id is read as the app starts
        assertEquals("u7", GlobalInfo.mUserId);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
