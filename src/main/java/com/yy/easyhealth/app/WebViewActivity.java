/*
 * Hosts a web page inside the activity and ties it to native features. onCreate builds the title
 * bar, a drop-down menu popup and a WebViewController, loads the start URL from the launching
 * intent, and registers a receiver whose broadcasts appear as a tips dialog. Payment results, a
 * user-id hand-off and scanned QR results reach the page through mHandler messages 1, 128 and 199.
 * onActivityResult turns a scan into a URL, stores it in scannedUrl and posts 199, so the page
 * load happens from the handler. recycle drops the menu and controller references on close and on
 * destroy.
 */
package com.yy.easyhealth.app;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.easyhealth.R;
import com.yy.easyhealth.ui.DialogHelper;
import com.yy.easyhealth.util.ScreenUtil;
import com.yy.easyhealth.util.WebViewController;
import com.yy.easyhealth.thirdcode.alipay.AlipayResult;

import java.util.Set;
import java.util.regex.Pattern;

public class WebViewActivity extends BaseActivity {
    /**
     * Start URL from the launching intent; the refresh menu item reloads only when it is
     * non-empty.
     */
    String startUrl;
    PopupWindow menuWindow;
    WebViewController mWebViewObject;

    TextView tvTitle;
    WebView mWebView;

    /**
     * Query string appended to each scan result in onActivityResult; when null, the scan result is
     * used as is.
     */
    String scanQuery;
    /**
     * Hand-off slot: onActivityResult writes the checked URL here just before posting message 199,
     * which loads it.
     */
    String scannedUrl;
    /**
     * The handler is created with the activity, so each case runs on the thread that built the
     * activity, after the sender's current callback has returned.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    AlipayResult result = (AlipayResult) msg.obj;
                    result.parse();

                    String resultStatus = result.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(WebViewActivity.this, "", Toast.LENGTH_SHORT).show();
                        String successUrl = result.getSuccessUrl() + "?orderNo=" + result.getOrderNo() + "&openId=" + GlobalInfo.mUserId;
                        Log.d("alipay", "mSuccessUrl= " + successUrl);
                        mWebViewObject.loadUrl(successUrl);
                    } else {
                        // Status "8000" shows the confirming toast and loads nothing, so the
                        // current page stays; every other status loads the fail URL.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(WebViewActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(WebViewActivity.this, "", Toast.LENGTH_SHORT).show();

                            mWebViewObject.loadUrl(result.getFailUrl());
                        }
                    }
                    break;
                case 128:
                    // The id is stored before the push alias is set and MainActivity is started,
                    // and this activity then finishes, so going back does not return to it.
                    GlobalInfo.updateUserId(getApplicationContext(),msg.obj.toString());
                    JPushInterface.setAlias(getApplicationContext(), msg.obj.toString(), new TagAliasCallback() {
                        @Override
                        public void gotResult(int arg0, String arg1, Set
                                arg2) {
                        }
                    });
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 199:
                    mWebView.loadUrl(scannedUrl);
                    break;
            }
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the action added in registerBroadcastReceiver is handled; its "wxbroadcast"
            // extra becomes the dialog text.
            if (action.equals(GlobalInfo.WX_BROAD_ACTION)) {
                showPayTipsDialog(intent.getStringExtra("wxbroadcast"));
            }
        }
    };

    /**
     * Builds a WeChat text request from the editor text when the dialog's button is clicked; empty
     * text sends nothing.
     */
    private void TestWX() {
        final IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("");

        final EditText editor = new EditText(this);
        editor.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        editor.setText("这段文字发送自微信SDK" + "示例程序");

        DialogHelper.showAlertDialog(this, "", "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editor.getText().toString();
                        if (text == null || text.length() == 0) {
                            return;
                        }

                        WXTextObject textObj = new WXTextObject();
                        textObj.text = text;

                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = textObj;
                        msg.description = text;

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "text";
                        req.message = msg;
                        req.scene = 1;
                        req.openId = "1234";

                        api.sendReq(req);
                    }
                }
        );
    }

    public static boolean isValid(String url) {
        String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        return Pattern.compile(regex).matcher(url).matches();
    }

    /**
     * Shows broadcast text in a dialog whose single OK button only dismisses it.
     */
    final void showPayTipsDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                WebViewActivity.this);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton(R.string.app_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    public void initView() {
        tvTitle = findViewById(R.id.choicetext);
        // These ids, together with refresh and close from the popup, are the cases switched on in
        // onClickEvent, with this activity as their listener.
        findViewById(R.id.image).setOnClickListener(this);
        findViewById(R.id.menu).setOnClickListener(this);
    }

    public void initWindow() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.meunwindow, null, false);

        // Sized as fractions of the screen; on a 1080 by 1920 screen this gives 381 by 280 pixels
        // after truncation.
        menuWindow = new PopupWindow(view, (int) (ScreenUtil.getScreenWidth(getApplicationContext()) * 0.353333),
                (int) (ScreenUtil.getScreenHeight(getApplicationContext()) * 0.146148));
        // A background set together with outside-touchable lets touches outside the popup dismiss
        // it.
        menuWindow.setBackgroundDrawable(new BitmapDrawable());// 设置菜单的背景
        menuWindow.setOutsideTouchable(true);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuWindow.dismiss();
            }
        });

        view.findViewById(R.id.refresh).setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MainActivity.SCANNING_REQUEST_CODE:
                // Only result code 12345 is treated as a scan; other codes are ignored.
                if (resultCode == 12345) {
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("result");
                    String scanUrl = scanResult;
                    if (scanQuery == null)
                        scanUrl = scanResult;
                    else if (scanResult.substring(scanResult.length() - 1, scanResult.length()).equals("?"))
                        scanUrl += scanQuery;
                    else
                        scanUrl = scanUrl + "?" + scanQuery;
                    // The load goes through message 199 rather than directly; invalid text only
                    // gets a toast, and scannedUrl keeps its old value.
                    if (isValid(scanUrl)) {
                        scannedUrl = scanUrl;
                        Message msg = new Message();
                        msg.what = 199;
                        mHandler.sendMessage(msg);
                    } else {
                        Toast.makeText(getApplicationContext(), "不是有效的二维码", Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.image:
                mWebViewObject.handleBack(this);
                break;
            case R.id.menu:
                if (!menuWindow.isShowing()) {
                    // The negative x offset shifts the popup left of the menu button, to -299 on a
                    // 1080-pixel-wide screen, and 10 pixels down.
                    menuWindow.showAsDropDown(findViewById(R.id.menu), -(int) (ScreenUtil.getScreenWidth(this) * 0.27777), 10);
                } else {
                    menuWindow.dismiss();
                }
                break;
            case R.id.refresh:
                if (!startUrl.equals(""))
                    mWebViewObject.reload();
                menuWindow.dismiss();
                break;
            case R.id.close:
                menuWindow.dismiss();
                // recycle nulls menuWindow and the controller, so no click case may use them after
                // this.
                recycle();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // initWindow must run before any menu click, since onClickEvent dereferences menuWindow.
        initView();
        initWindow();

        mWebView = findViewById(R.id.choiceweb);
        ProgressBar progress = findViewById(R.id.myProgressBar);
        // The controller wraps the web view, progress bar and error view; the JavaScript bridge
        // and retry button are attached before the first load.
        mWebViewObject = new WebViewController(mWebView, progress, findViewById(R.id.ll_error_view));
        mWebViewObject.addJavaScriptBridge(new WebViewJsObject(this));
        mWebViewObject.setRetryListener(findViewById(R.id.btn_refresh));

        startUrl = getIntent().getStringExtra("");
        if (!startUrl.isEmpty()) {
            mWebViewObject.loadUrl(startUrl);
        }

        // Registered last here and unregistered in onDestroy; the two calls must stay paired,
        // since unregistering a receiver that was never registered throws.
        registerBroadcastReceiver();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        recycle();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to the controller, so the default back handling that
        // finishes the activity never runs from this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mWebViewObject.handleBack(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Called from the close item and again from onDestroy; nulling the references twice has no
     * further effect.
     */
    public void recycle() {
        menuWindow = null;
        mWebViewObject = null;
    }

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(GlobalInfo.WX_BROAD_ACTION);
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
}
