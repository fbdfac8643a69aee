/*
 * Holds app-wide static settings and the current user id, kept in memory and persisted through
 * PreferenceHelper.
 */
package com.yy.easyhealth.app;

import android.content.Context;

import com.yy.easyhealth.util.PreferenceHelper;

public class GlobalInfo {
    private static String KEY_USER_ID = "userid";
    // user id
    public static String mUserId ="";

    public static final String WX_APP_ID ="" ;
    public static final String WX_BROAD_ACTION = "WX_BROAD_ACTION";
    public static int isShowWindow = 1;

    public static void initGlobalInfo(Context context) {
        // Restores the id saved by updateUserId. It is called from BaseApplication.onCreate.
        mUserId = PreferenceHelper.getString(context, KEY_USER_ID);
    }

    public static void updateUserId(Context context, String user) {
        mUserId = user;
        // Memory and storage are updated together so the next launch sees the same user.
        PreferenceHelper.putString(context, KEY_USER_ID, user);
    }

}
