/*
 * Wraps a WebView for the app's screens. The constructor configures scrollbars, JavaScript,
 * storage and caching, then installs WebProgressChromeClient for the progress bar and
 * WebPageClient for the error layer. Callers then use loadUrl, reload, handleBack and the retry
 * and bridge setters, all acting on the same WebView.
 */
package com.yy.easyhealth.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebViewController {

    private WebView webView;
    private View loadingView;

    public WebViewController(WebView webView, ProgressBar loadingProgress, View loadingView) {
        this.webView = webView;
        this.loadingView = loadingView;

        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.requestFocus(View.FOCUS_DOWN);

        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置网页可以使用localStorage
        webSettings.setDomStorageEnabled(true);
        // 页面编码
        webSettings.setDefaultTextEncodingName("utf-8");

        // 此处设置缓存
        webSettings.setAppCacheMaxSize(8*1024*1024);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        this.webView.setWebChromeClient(new WebProgressChromeClient(loadingProgress));
        // WebPageClient receives this controller and loadingView, which it shows when a load fails
        // and hides when a page finishes cleanly.
        this.webView.setWebViewClient(new WebPageClient(this, this.loadingView));
    }

    public void reload() {
        webView.reload();
    }

    /**
     * 响应回退事件
     */
    public void handleBack(Activity activity) {
        // Back walks the WebView history first; with no earlier page, the activity is finished.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            webView = null;
            activity.finish();
        }
    }

    /**
     * 设定错误展示层的点击监听器
     */
    public void setRetryListener(View retryView) {
        if (retryView != null) {
            retryView.setOnClickListener(new ReloadClickListener(this));
        }
    }

    /**
     * 为javascript添加交互接口
     */
    @SuppressLint("JavascriptInterface")
    public void addJavaScriptBridge(Object bridge) {
        // Page scripts reach the bridge object's exposed methods through a global named yyc.
        webView.addJavascriptInterface(bridge, "yyc");
    }

    /**
     * 加载页面
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

}
