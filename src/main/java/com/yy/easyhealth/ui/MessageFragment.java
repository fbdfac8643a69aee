/*
 * Message-center tab; it reuses BaseMainFragment's WebView setup with its own page address.
 */
package com.yy.easyhealth.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.easyhealth.app.BaseMainFragment;

public class MessageFragment extends BaseMainFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Set before delegating because the base class loads mUrl during onCreateView.
        mUrl = "https://api.example/easyhealth/msgcenter/msgCenterListView";
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
