/*
 * Drives the login screen under Robolectric through its web page and the script bridge it
 * registers as "yyc". JUnit builds a new instance for each test, so each test gets a fresh, fully
 * set-up activity, its page's shadow and the bridge. The tests cover storing the user at login,
 * opening pages only once per resume, reloading from the error view and exiting on a second back
 * press.
 */
package com.yy.easyhealth.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.yy.easyhealth.R;
import com.yy.easyhealth.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
    private final LoginActivity activity = controller.get();
    private final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.login));
    /**
     * The bridge is fetched from the WebView's shadow by name, so renaming the registered
     * interface fails every test here.
     */
    private final LoginActivity.JsObject bridge = (LoginActivity.JsObject) web.getJavascriptInterface("yyc");

    @Test
    public void loginStoresUserAndOpensMain() {
        assertEquals("https://api.example/easyhealth/user/toLogin", web.getLastLoadedUrl());
        // login keeps the id both in memory and in preferences under userid, the key the app reads
        // at start.
        bridge.login("u1");
        assertEquals("u1", GlobalInfo.mUserId);
        assertEquals("u1", PreferenceHelper.getString(activity, "userid"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goViewOpensPageOncePerResume() {
        bridge.appLoginGoView("http://portal.example/register");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The page url travels under the empty-string extra key.
        assertEquals("http://portal.example/register", intent.getStringExtra(""));
        bridge.appLoginGoView("http://portal.example/other");
        bridge.login("u2");
        // After one page opens, further page calls and even login start nothing until the screen
        // resumes again.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Pausing and resuming clears that guard.
        controller.pause().resume();
        bridge.appLoginGoView("http://portal.example/other");
        assertEquals("http://portal.example/other", shadowOf(activity).getNextStartedActivity().getStringExtra(""));
    }

    @Test
    public void errorViewRetryReloads() {
        View error = activity.findViewById(R.id.ll_error_view);
        assertEquals(View.GONE, error.getVisibility());
        // Error code -2 is WebViewClient's host lookup failure; any received error shows the error
        // view.
        web.getWebViewClient().onReceivedError((WebView) activity.findViewById(R.id.login), -2, "offline", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, error.getVisibility());
        activity.findViewById(R.id.btn_refresh).performClick();
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void backTwiceExits() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        // The first back press only warns with a toast and keeps the screen open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
