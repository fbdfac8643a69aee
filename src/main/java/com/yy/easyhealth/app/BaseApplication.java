/*
 * Sets up process-wide state at launch: a static self-reference, the saved user id and push
 * initialization.
 */
package com.yy.easyhealth.app;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static Context getApplicationInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so getApplicationInstance returns this from here on.
        instance = this;
        GlobalInfo.initGlobalInfo(this);
        JPushInterface.init(this);

    }


}
