/*
 * Routes each click of a view whose listener is the screen itself into the subclass's
 * onClickEvent, so every screen handles its clicks in one method.
 */
package com.yy.easyhealth.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of every screen: the screen is the click listener of its views and handles each click in onClickEvent.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }

    public abstract void onClickEvent(View v);
}
