/*
 * Click listener installed by WebViewController.setRetryListener, so tapping the retry view
 * reloads the current page.
 */
package com.yy.easyhealth.util;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final WebViewController controller;

    ReloadClickListener(WebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        this.controller.reload();
    }
}
