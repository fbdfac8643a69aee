/*
 * Shows the login page through BaseMainFragment. mUrl is assigned first and then the inherited
 * onCreateView builds the view, so the field is already set when that call runs.
 */
package com.yy.easyhealth.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.easyhealth.app.BaseMainFragment;

public class LoginFragment extends BaseMainFragment {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        mUrl = "https://portal.example/easyhealth/user/toLogin";
        return super.onCreateView(layoutInflater, parent, savedInstanceState);
    }
}
