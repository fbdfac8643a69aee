/*
 * Uses the same pattern for the user center page. mUrl, carrying the appCode query parameter, is
 * set before BaseMainFragment.onCreateView runs, so the inherited view creation sees this page's
 * address.
 */
package com.yy.easyhealth.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.easyhealth.app.BaseMainFragment;

public class UserCenterFragment extends BaseMainFragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        mUrl = "https://portal.example/easyhealth/userCenterIndex?appCode=easyHealth";
        return super.onCreateView(layoutInflater, parent, savedInstanceState);
    }
}
