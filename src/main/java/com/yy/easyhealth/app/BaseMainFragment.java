/*
 * Hosts a WebView page whose address comes from a subclass. It wires loading, error and retry
 * views, and exposes MainJsObject to the page's scripts.
 */
package com.yy.easyhealth.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.yy.easyhealth.R;
import com.yy.easyhealth.util.WebViewController;

public class BaseMainFragment extends Fragment {
    /**
     * Request code that MainJsObject uses when it opens WebViewActivity for a result.
     */
    public static final int GoToWebViewActivity = 111;
    /**
     * Subclasses must set this before calling super.onCreateView, as MessageFragment does, because
     * it is loaded here.
     */
    protected String mUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_base, container, false);
        WebView mServiceWeb = rootView.findViewById(R.id.ServiceWeb);
        ProgressBar progressBar = rootView.findViewById(R.id.myProgressBar);
        WebViewController controller = new WebViewController(mServiceWeb, progressBar, rootView.findViewById(R.id.ll_error_view));
        controller.setRetryListener(rootView.findViewById(R.id.btn_refresh));
        // The bridge is added before loadUrl so the page's scripts can reach it.
        controller.addJavaScriptBridge(new MainJsObject(this));
        controller.loadUrl(mUrl);
        return rootView;
    }
}
