/*
 * JavaScript bridge for BaseMainFragment pages. It opens WebViewActivity for a result through the
 * fragment's host activity.
 */
package com.yy.easyhealth.app;

import android.content.Intent;
import android.webkit.JavascriptInterface;

class MainJsObject {

    final BaseMainFragment fragment;

    MainJsObject(BaseMainFragment frag) {
        fragment = frag;
    }

    @JavascriptInterface
    public String appGotoView(final String jsonArg) {
        Intent intent = new Intent();
        intent.putExtra("", jsonArg);
        intent.setClass(fragment.getActivity(),
                WebViewActivity.class);
        // Started from the activity, not the fragment, so the result with code GoToWebViewActivity
        // arrives in the activity's onActivityResult.
        fragment.getActivity().startActivityForResult(intent, BaseMainFragment.GoToWebViewActivity);
        return "injectedObject";
    }

}
