/*
 * Exposes the calls that page scripts make on the web screen: Alipay and WeChat payment,
 * navigation, title, scanning and logout. The bridge holds only its screen and works through that
 * screen's fields mHandler, mWebViewObject, tvTitle, startUrl and scanQuery. Script calls arrive
 * off the main thread, so every call that touches views or starts a screen posts its work to
 * mHandler. Every method answers the script with the same fixed string.
 */
package com.yy.easyhealth.app;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.easyhealth.thirdcode.alipay.AlipayOrder;

class WebViewJsObject {

    private final WebViewActivity activity;

    WebViewJsObject(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String appAliPay(String partner, String seller, String privateKey, String orderNo, String productName, String description, String price, String notifyUrl, String successUrl) {
        Log.d("alipay", "notifyUrl= " + notifyUrl + " successUrl= " + successUrl);
        AlipayOrder order = new AlipayOrder(partner, seller, privateKey);
        order.setOrderInfo(productName, description, "0.01", orderNo, notifyUrl, successUrl);
        // The order signs and pays on its own thread and reports to mHandler. There the notify url
        // serves as the page loaded when the payment does not succeed.
        order.pay(activity, activity.mHandler, order,notifyUrl,successUrl,orderNo);
        return "injectedObject";
    }

    @JavascriptInterface
    public String appCloseView() {
        activity.finish();
        return "injectedObject";
    }

    @JavascriptInterface
    public String appGotoView(String url) {
        // The runnable reads the field when it runs, not a captured copy, so two quick calls both
        // load the later url.
        activity.startUrl = url;
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.mWebViewObject.loadUrl(activity.startUrl);
            }
        });
        return "injectedObject";
    }

    @JavascriptInterface
    public String appScan(String url) {
        activity.scanQuery = url;
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(activity, MipcaActivityCapture.class);
                // Started for a result under MainActivity's scanning code, so the screen's result
                // handling receives the text under the extra result.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivityForResult(intent, MainActivity.SCANNING_REQUEST_CODE);
            }
        });
        return "injectedObject";
    }

    @JavascriptInterface
    public String appSetTitle(final String title) {
        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.tvTitle.setText(title);
            }
        });
        return "injectedObject";
    }

    @JavascriptInterface
    public String appWXPay(String appId, String prepayId, String partnerId, String nonceStr, String timeStamp, String packageValue, String sign, String successUrl) {
        Log.d("appWXPay", "appId= " + appId + " prepayId= " + prepayId + "" + partnerId + " nonceStr= " + nonceStr + " timeStamp= " + timeStamp + "packageValue" + packageValue + " paySign= " + sign + " successUrl= " + successUrl);
        // Nothing here waits for the WeChat answer: the screen learns the outcome later from a
        // broadcast, and successUrl only reaches the log.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        api.sendReq(request);
        return "injectedObject";
    }

    @JavascriptInterface
    public String backToLogin() {

        activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // An empty id marks the user as logged out; RESULT_OK tells the screen that opened
                // this page, which in the tests then opens the login screen.
                GlobalInfo.updateUserId(activity.getApplicationContext(),"");

                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        return "injectedObject";
    }
}
