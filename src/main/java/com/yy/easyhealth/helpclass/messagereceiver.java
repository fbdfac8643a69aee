/*
 * Handles JPush broadcasts and opens LoginActivity from them. A custom message becomes a local
 * notification that opens LoginActivity when tapped. A tap on a JPush notification opens
 * LoginActivity directly. Registration-id broadcasts are accepted and ignored, and unknown actions
 * are only logged.
 */
package com.yy.easyhealth.helpclass;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.yy.easyhealth.R;
import com.yy.easyhealth.app.LoginActivity;

public class messagereceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("ContentValues", "onReceive - " + intent.getAction());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            //消息通知
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Tapping the notification launches LoginActivity. Because request code and flags are
            // 0, the same PendingIntent serves every message.
            PendingIntent pi = PendingIntent.getActivity(context, 0,new Intent(context, LoginActivity.class), 0);
            Notification.Builder builder = new Notification.Builder(context);
            // Auto-cancel removes the notification once tapped. The fixed id passed to notify
            // means each new message replaces the one still shown instead of stacking.
            builder.setAutoCancel(true);
            builder.setTicker("您有一个新的消息");
            builder.setSmallIcon(R.drawable.logo);
            builder.setContentTitle("您有一个新的消息");
            builder.setContentText(bundle.getString(JPushInterface.EXTRA_MESSAGE));
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(pi);
            nm.notify(291, builder.build());
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            System.out.println("收到了通知");

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            System.out.println("用户点击打开了通知");
            Intent mainIntent = new Intent(context, LoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's context,
            // which is not an Activity.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);

        } else {
            Log.d("ContentValues", "Unhandled intent - " + intent.getAction());
        }
    }
}
