/*
 * Tracks page loading for WebViewController's WebView. It hides loadingView when a page finishes
 * without error and shows it when a load fails. Navigation stays inside the app's site, and other
 * links go to the system.
 */
package com.yy.easyhealth.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面情况监听
 */

public class WebPageClient extends WebViewClient {

    // 只在应用自己的站点内打开页面，其他地址交给系统处理
    private static final String SITE_DOMAIN = ".example";

    private View loadingView;

    /**
     * Set by onReceivedError and cleared whenever a new load or navigation begins, so
     * onPageFinished knows whether the page that just finished had failed.
     */
    private Boolean errorOccurred = false;
    final WebViewController controller;

    public WebPageClient(WebViewController controller, View loadingView) {
        super();
        this.controller = controller;
        this.loadingView = loadingView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!errorOccurred) {
            loadingView.setVisibility(View.GONE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        errorOccurred = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        errorOccurred = true;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        errorOccurred = false;
        Uri uri = Uri.parse(url);
        if (uri.getHost() != null && uri.getHost().endsWith(SITE_DOMAIN)) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
