// Stand-in for the push SDK's JPushInterface: no push server here, so it keeps the app's context
// and the alias it is given and answers the callback with that alias.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    static Context context;
    static String alias;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void setAlias(Context appContext, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            // Calls back at once on the calling thread with 0; the SDK answers asynchronously
            // after contacting its server.
            callback.gotResult(0, alias, null);
        }
    }
}
