/*
 * Exercises the main screen under Robolectric: tab switching between kept fragments, opening
 * pages, search, the scanner round trip, the message check with its update window, ApiRequest and
 * the update download service. Network code is tested against a real local HTTP server. The fields
 * body, status and chunked set its reply, and query records the last request's query. Work that
 * finishes on other threads is waited for by await, which keeps running the main looper so that
 * posted results land.
 */
package com.yy.easyhealth.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;
import com.yy.easyhealth.R;
import com.yy.easyhealth.helpclass.ApiRequest;
import com.yy.easyhealth.helpclass.UpdateManger;
import com.yy.easyhealth.login.LoginFragment;
import com.yy.easyhealth.ui.MessageFragment;
import com.yy.easyhealth.usercenter.UserCenterFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The main screen, its tabs, search, scan, message check and update. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    /**
     * Started only by tests that call serve, and stopped after each test.
     */
    private HttpServer server;
    private byte[] body;
    private int status = 200;
    /**
     * When true the reply has no length and is sent chunked.
     */
    private boolean chunked;
    /**
     * Raw query of the last request, written on the server's thread.
     */
    private String query;

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 stops the server at once.
            server.stop(0);
        }
    }

    /** serves body on 127.0.0.1 and gives its url */
    private String serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            // Length 0 makes the server send the body chunked; status and body are read at request
            // time, so a test can change them between requests to the same url.
            exchange.sendResponseHeaders(status, chunked ? 0 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds, before the final assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling the main looper runs the messages posted by worker threads, which is what
            // changes the views being waited on.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Fragment shown(String tag) {
        // Fragment transactions from a tab click are committed on the looper, so they run before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertFalse(fragment.isHidden());
        assertTrue(activity.findViewById(tabOf(tag)).isSelected());
        return fragment;
    }

    private static int tabOf(String tag) {
        // Any tag other than home or message maps to the mine tab.
        return tag.equals("home") ? R.id.home : tag.equals("message") ? R.id.message : R.id.mine;
    }

    private static String urlOf(Fragment fragment) {
        return shadowOf((WebView) fragment.getView().findViewById(R.id.ServiceWeb)).getLastLoadedUrl();
    }

    @Test
    public void tabsShowTheirFragments() {
        Fragment home = shown("home");
        assertTrue(home instanceof LoginFragment);
        assertEquals("https://portal.example/easyhealth/user/toLogin", urlOf(home));
        activity.findViewById(R.id.message).performClick();
        Fragment message = shown("message");
        assertTrue(message instanceof MessageFragment);
        assertEquals("https://api.example/easyhealth/msgcenter/msgCenterListView", urlOf(message));
        // Switching hides the previous fragment and unselects its tab rather than removing the
        // fragment.
        assertTrue(home.isHidden());
        assertFalse(activity.findViewById(R.id.home).isSelected());
        activity.findViewById(R.id.mine).performClick();
        assertTrue(shown("mine") instanceof UserCenterFragment);
        activity.findViewById(R.id.home).performClick();
        // Returning to home shows the same instance, so the fragment and its page survive tab
        // switches.
        assertSame(home, shown("home"));
        assertTrue(message.isHidden());
    }

    @Test
    public void tabPageOpensViewThatGoesBackToLogin() {
        GlobalInfo.updateUserId(app, "u1");
        WebView homeWeb = (WebView) shown("home").getView().findViewById(R.id.ServiceWeb);
        ((MainJsObject) shadowOf(homeWeb).getJavascriptInterface("yyc")).appGotoView("http://portal.example/detail");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Pages opened from a tab start for a result with request code 111.
        assertEquals(111, started.requestCode);
        assertEquals("http://portal.example/detail", started.intent.getStringExtra(""));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        WebView pageWeb = (WebView) page.findViewById(R.id.choiceweb);
        ((WebViewJsObject) shadowOf(pageWeb).getJavascriptInterface("yyc")).backToLogin();
        // backToLogin posts its work, so nothing changes until the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", GlobalInfo.mUserId);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Handing the page's result to the main screen, as the system would on return, makes it
        // open login and finish.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchOpensOnceUntilResume() {
        activity.findViewById(R.id.serch).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://service.example/easyhealth/searchIndex", intent.getStringExtra(""));
        activity.findViewById(R.id.serch).performClick();
        // A second click opens nothing until pause and resume reset the guard.
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.pause().resume();
        activity.findViewById(R.id.serch).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannedUrlOpensPageAndOtherTextWarns() throws Exception {
        activity.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), started.intent.getComponent().getClassName());
        // The scanner is started for a result with request code 1111.
        assertEquals(1111, started.requestCode);
        // Cleared so that the later check sees only the page opened from the scan result.
        shadowOf(activity).clearNextStartedActivities();

        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, started.intent).setup().get();
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
        // The fake surface does not call its callbacks itself, so surfaceCreated is fired by hand
        // to open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera.Size size = capture.camera.getParameters().getPreviewSize();
        // Frames are NV21-sized: width·height luminance bytes plus half as many chroma bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // An all-white frame holds no code, so the scanner keeps running.
        java.util.Arrays.fill(frame, (byte) 255);
        shadowOf(capture.camera).invokePreviewCallback(frame);
        assertFalse(capture.isFinishing());
        BitMatrix code = new QRCodeWriter().encode("http://shop.example/item?id=3", BarcodeFormat.QR_CODE, size.width, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luminance plane is written, with dark modules as 0 and light ones as
                // 255, one matrix cell per pixel from a matrix sized to the frame.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(capture.camera).invokePreviewCallback(frame);
        assertTrue(capture.isFinishing());
        assertEquals(12345, shadowOf(capture).getResultCode());

        // Feeding the scanner's result back to the main screen makes it open a page for a url.
        shadowOf(activity).receiveResult(started.intent, 12345, shadowOf(capture).getResultIntent());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://shop.example/item?id=3", page.getStringExtra(""));
        shadowOf(activity).receiveResult(started.intent, 12345, new Intent().putExtra("result", "hello"));
        // Text that is not a url opens nothing and shows the invalid-code toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("不是有效的二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkMessageShowsUpdateOnceAndRedPoint() throws Exception {
        // Set to 1 before each check that may show the update window.
        GlobalInfo.isShowWindow = 1;
        View window = activity.findViewById(R.id.updatewindow);
        body = "{\"androidVersion\":\"2\",\"svc.androidDownUrl\":\"http://127.0.0.1/new.apk\",\"msgCount\":\"3\"}".getBytes();
        String url = serve();
        // The constructor alone starts the check; its results land on the main looper, so await is
        // used.
        new CheckMessage(activity, url);
        await(() -> activity.redPoint.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, window.getVisibility());
        assertEquals("http://127.0.0.1/new.apk", activity.updateUrl);
        activity.findViewById(R.id.updatecancel).performClick();
        assertEquals(View.GONE, window.getVisibility());

        body = "{\"androidVersion\":\"2\",\"svc.androidDownUrl\":\"http://127.0.0.1/new.apk\",\"msgCount\":\"0\"}".getBytes();
        // The same reply without resetting isShowWindow leaves the window hidden, so the update is
        // offered once; a message count of 0 hides the red point.
        new CheckMessage(activity, url);
        await(() -> activity.redPoint.getVisibility() == View.GONE);
        assertEquals(View.GONE, window.getVisibility());

        GlobalInfo.isShowWindow = 1;
        // The red point is forced visible so the wait can observe it going away.
        activity.redPoint.setVisibility(View.VISIBLE);
        // Version text "null" shows no update window even with isShowWindow set.
        body = "{\"androidVersion\":\"null\",\"msgCount\":\"0\"}".getBytes();
        new CheckMessage(activity, url);
        await(() -> activity.redPoint.getVisibility() == View.GONE);
        assertEquals(View.GONE, window.getVisibility());
    }

    @Test
    public void apiRequestEndsInACallbackAndEncodesValues() throws Exception {
        // A one-element array, so the anonymous callbacks can write the outcome.
        String[] got = new String[1];
        body = "ok".getBytes();
        status = 500;
        String url = serve();
        // Creating the request starts it; status 500 ends in failed rather than success.
        new ApiRequest(url) {
            public void failed() { got[0] = "failed"; }
            public void success(String result) { got[0] = result; }
        };
        await(() -> got[0] != null);
        assertEquals("failed", got[0]);
        got[0] = null;
        status = 200;
        new ApiRequest(url, new String[] {"q", "token"}, new String[] {"a b&c", "t"}) {
            public void failed() { got[0] = "failed"; }
            public void success(String result) { got[0] = result; }
        };
        await(() -> got[0] != null);
        assertEquals("ok", got[0]);
        // Values are percent-encoded, with space as %20 and & as %26, and the query starts with &;
        // only q reaches the query.
        assertEquals("&q=a%20b%26c", query);
    }

    @Test
    public void updateDownloadsAndAsksToInstall() throws Exception {
        body = "not really an apk".getBytes();
        activity.updateUrl = serve() + "file.apk";
        activity.findViewById(R.id.updatewindow).setVisibility(View.VISIBLE);
        // The update button hides the window and hands the url to the UpdateManger service under
        // the extra url.
        activity.findViewById(R.id.updatebutton).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.updatewindow).getVisibility());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateManger.class.getName(), service.getComponent().getClassName());
        assertEquals(activity.updateUrl, service.getStringExtra("url"));

        // handleIntent runs the service's work synchronously on the test thread.
        Robolectric.buildIntentService(UpdateManger.class, service).create().handleIntent();
        // The file is named after the url's last path segment, file.apk, inside Download under the
        // app's files folder.
        File file = new File(app.getFilesDir(), "Download/file.apk");
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // No notification is left once the download ends.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(file), install.getData());
        // Installing is requested by viewing the file with the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());

        // no length header still downloads; a failed download installs nothing
        chunked = true;
        body = "chunked apk".getBytes();
        Robolectric.buildIntentService(UpdateManger.class, service).create().handleIntent();
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(Uri.fromFile(file), shadowOf(app).getNextStartedActivity().getData());
        status = 404;
        Robolectric.buildIntentService(UpdateManger.class, service).create().handleIntent();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
