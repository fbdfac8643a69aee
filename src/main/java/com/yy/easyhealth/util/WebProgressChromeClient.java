/*
 * Mirrors WebView load progress on a ProgressBar whose max is fixed at 100, so the reported
 * percent is used directly. At 40 the bar is set to 40 and shown if it was INVISIBLE; at 100 it is
 * filled and set to GONE.
 */
package com.yy.easyhealth.util;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * * WebView加载网页时进度条控制
 */

public class WebProgressChromeClient extends WebChromeClient {

    private ProgressBar progressBar;

    public WebProgressChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.progressBar.setMax(100);
    }

    @Override
    public void onProgressChanged (WebView view, int newProgress ) {
        if (progressBar == null) {
            super.onProgressChanged(view, newProgress);
        }
        if ( newProgress < 100 ) {
            if (progressBar.getVisibility() == View.INVISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
        } else {
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
        }

        super.onProgressChanged(view, newProgress);

    }
}
