// Stand-in for the WeChat SDK's factory. WeChat is not on this device: the app id is kept,
// and no request is delivered, so nothing is paid or shared.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    /**
     * Ignores context, which the SDK uses to reach the WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            String registeredAppId = appId;

            @Override
            public boolean registerApp(String newAppId) {
                registeredAppId = newAppId;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.w("WXAPI", "WeChat is not installed; request " + req.transaction + " of app " + registeredAppId + " not sent");
                return false;
            }
        };
    }
}
