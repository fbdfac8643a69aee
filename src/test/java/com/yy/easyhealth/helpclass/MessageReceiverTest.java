/*
 * Robolectric tests that push-SDK broadcasts drive the app: a custom message must post a
 * notification showing its text that opens LoginActivity, and an opened notification must start
 * LoginActivity directly. Each test delivers through broadcast, then reads what Robolectric's
 * shadows recorded.
 */
package com.yy.easyhealth.helpclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.yy.easyhealth.app.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push broadcasts reach the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Adds the package name as category so a receiver filter requiring it matches; idling the main
     * looper runs the queued delivery, so its results exist before the caller asserts.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent.addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customMessagePostsNotificationOpeningLogin() {
        broadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "Your report is ready"));
        // Null unless a notification was posted under id 291, and then the next line throws.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(291);
        assertEquals("Your report is ready", shadowOf(notification).getContentText());
        assertEquals(LoginActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void openedNotificationStartsLogin() {
        broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
