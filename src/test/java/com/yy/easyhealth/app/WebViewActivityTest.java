/*
 * Tests the web page screen under Robolectric: back and menu handling, the error view, which links
 * stay inside, the yyc script bridge, the scanner round trip and both payments. Each test opens
 * the screen with URL under the empty-string extra key and reaches its WebView through the shadow.
 * Bridge calls post to the main looper, so the tests call idle before checking. awaitUrl waits for
 * work done on other threads, such as the Alipay payment.
 */
package com.yy.easyhealth.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.yy.easyhealth.R;
import com.yy.easyhealth.thirdcode.alipay.AlipayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

/** The web page screen, its bridge and its payments. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String URL = "http://portal.example/page";
    private final WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
            new Intent().putExtra("", URL)).setup().get();
    private final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.choiceweb));
    private final WebViewJsObject bridge = (WebViewJsObject) web.getJavascriptInterface("yyc");

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void backGoesBackInHistoryThenCloses() {
        assertEquals(URL, web.getLastLoadedUrl());
        web.setCanGoBack(true);
        click(R.id.image);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        click(R.id.image);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuRefreshesAndCloses() {
        click(R.id.menu);
        // Each tap on the menu toggles its popup.
        assertTrue(activity.menuWindow.isShowing());
        click(R.id.menu);
        assertFalse(activity.menuWindow.isShowing());
        click(R.id.menu);
        activity.menuWindow.getContentView().findViewById(R.id.refresh).performClick();
        // Refresh reloads the page and closes the popup; close ends the screen.
        assertEquals(1, web.getReloadInvocations());
        assertFalse(activity.menuWindow.isShowing());
        click(R.id.menu);
        activity.menuWindow.getContentView().findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorViewRetryReloads() {
        web.getWebViewClient().onReceivedError((WebView) activity.findViewById(R.id.choiceweb), -2, "offline", URL);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_error_view).getVisibility());
        click(R.id.btn_refresh);
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void onlySitePagesOpenInside() {
        WebView view = (WebView) activity.findViewById(R.id.choiceweb);
        // Returning false lets the WebView load the page itself; true means the screen handled the
        // link by starting an activity with the url as its data.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://portal.example/next"));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://elsewhere.test/"));
        assertEquals(Uri.parse("http://elsewhere.test/"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void bridgeLoadsTitlesAndCloses() {
        bridge.appGotoView("http://portal.example/next");
        bridge.appSetTitle("Orders");
        idle();
        assertEquals("http://portal.example/next", web.getLastLoadedUrl());
        assertEquals("Orders", ((TextView) activity.findViewById(R.id.choicetext)).getText().toString());
        // appCloseView needs no idle since it finishes at once.
        bridge.appCloseView();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanLoadsScannedUrlWithParam() {
        bridge.appScan("id=7");
        idle();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan.intent, 12345, new Intent().putExtra("result", "http://shop.example/item"));
        idle();
        assertEquals("http://shop.example/item?id=7", web.getLastLoadedUrl());
        shadowOf(activity).receiveResult(scan.intent, 12345, new Intent().putExtra("result", "http://shop.example/item?"));
        idle();
        // A result that already ends in ? gets the query without a second ?, giving the same url.
        assertEquals("http://shop.example/item?id=7", web.getLastLoadedUrl());
        shadowOf(activity).receiveResult(scan.intent, 12345, new Intent().putExtra("result", "hello"));
        idle();
        // A result that is not a url shows the invalid-code toast.
        assertEquals("不是有效的二维码", ShadowToast.getTextOfLatestToast());
    }

    private void awaitUrl(String url) throws InterruptedException {
        // Polls up to 500 times at 10 ms while running the main looper, then asserts.
        for (int i = 0; i < 500 && !url.equals(web.getLastLoadedUrl()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(url, web.getLastLoadedUrl());
    }

    @Test
    public void aliPaySignsOrderAndUnpaidLoadsFailUrl() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The private key goes in as Base64 of PKCS#8, the form AlipayOrder.sign decodes.
        String key = Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP);
        bridge.appAliPay("p1", "s1", key, "n1", "Pills", "Box", "9.99", "http://pay.example/fail", "http://pay.example/ok");
        // The payment does not succeed here, so the notify url is loaded as the fail page.
        awaitUrl("http://pay.example/fail");

        // The first message logged under PayTask is the signed order string.
        String order = ShadowLog.getLogsForTag("PayTask").get(0).msg;
        assertTrue(order.contains("&out_trade_no=\"n1\"&") && order.contains("&total_fee=\"0.01\"&"));
        // The signed part is everything before &sign="; the 7 skips that marker to reach the start
        // of the signature.
        int at = order.indexOf("&sign=\"");
        String sign = order.substring(at + 7, order.indexOf('"', at + 7));
        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(keys.getPublic());
        verifier.update(order.substring(0, at).getBytes("UTF-8"));
        // The signature is URL-decoded, then Base64-decoded, and must verify against the public
        // key over that prefix.
        assertTrue(verifier.verify(Base64.decode(URLDecoder.decode(sign, "UTF-8"), Base64.DEFAULT)));
        assertTrue(order.endsWith("&sign_type=\"RSA\""));
    }

    @Test
    public void aliPayResultBranches() throws Exception {
        GlobalInfo.mUserId = "u9";
        // Message 1 with an AlipayResult is what the payment thread sends; posting it directly
        // tests the handling alone.
        activity.mHandler.obtainMessage(1, new AlipayResult("resultStatus={9000};memo={};result={ok}",
                "http://pay.example/fail", "http://pay.example/ok", "n1")).sendToTarget();
        idle();
        // Status 9000 loads the success page with orderNo and the current user id as openId added.
        assertEquals("http://pay.example/ok?orderNo=n1&openId=u9", web.getLastLoadedUrl());
        activity.mHandler.obtainMessage(1, new AlipayResult("resultStatus={8000};memo={};result={}",
                "http://pay.example/fail", "http://pay.example/ok", "n1")).sendToTarget();
        idle();
        // Status 8000 only shows the pending toast and leaves the page as it was.
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        assertEquals("http://pay.example/ok?orderNo=n1&openId=u9", web.getLastLoadedUrl());
        // a key that cannot sign ends as an unpaid order
        bridge.appAliPay("p1", "s1", "not a key", "n2", "Pills", "Box", "9.99", "http://pay.example/fail", "http://pay.example/ok");
        // The signing failure still sends message 1 with an empty answer, which ends at the notify
        // url.
        awaitUrl("http://pay.example/fail");
    }

    @Test
    public void weChatPayLeavesPageAndBroadcastShowsTips() {
        bridge.appWXPay("wx1", "prepay1", "partner1", "nonce", "1700000000", "Sign=WXPay", "sign", "http://pay.example/ok");
        // WeChat pay leaves the screen open; the outcome arrives later as a broadcast.
        assertFalse(activity.isFinishing());
        activity.sendBroadcast(new Intent(GlobalInfo.WX_BROAD_ACTION).putExtra("wxbroadcast", "Payment received"));
        idle();
        // A broadcast of GlobalInfo.WX_BROAD_ACTION shows its wxbroadcast text in an alert dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Payment received", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
