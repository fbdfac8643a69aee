/*
 * Downloads an APK in the background, shows its progress in a custom notification and then offers
 * it for install. onHandleIntent runs on the IntentService worker thread: it reads the url extra,
 * posts notification id 0, calls downloadFile, then cancels the notification and, on success,
 * opens the package installer. While bytes are copied, DownloadProgressRunnable runs on handler
 * every second. It reads totalLength, downloadedLength, remoteViews, notification and
 * notificationManager from this instance, so those must be set before the download starts.
 */
package com.yy.easyhealth.helpclass;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import com.yy.easyhealth.R;
import com.yy.easyhealth.app.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class UpdateManger extends IntentService {
    private static final String logTag = UpdateManger.class.getSimpleName();

    /**
     * Created when the service object is constructed on the main thread, so progressUpdater runs
     * there and not on the worker thread doing the download.
     */
    Handler handler = new Handler();
    Runnable progressUpdater = new DownloadProgressRunnable(this);

    NotificationManager notificationManager;
    Notification notification;
    RemoteViews remoteViews;

    /**
     * Byte counts shared with DownloadProgressRunnable. totalLength comes from the response's
     * Content-Length, and downloadedLength grows by each buffer written.
     */
    int totalLength;
    int downloadedLength;

    public UpdateManger() {
        super("com.test.download");
    }

    /**
     * Streams url into cacheFile, overwriting it. Returns true only when the server answered 200
     * and the whole body was copied; every other outcome is logged and returns false. The streams
     * are closed in finally on every path.
     */
    private boolean downloadFile(String url, File cacheFile) {
        // Reset so a second download handled by the same service instance starts its progress at
        // zero.
        downloadedLength = 0;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(cacheFile);
        } catch (FileNotFoundException e) {
            Log.e(logTag, "找不到保存下载文件的目录");
            e.printStackTrace();
        }
        try {
            URL downloadUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(10000);
            // Waits up to 3 seconds to connect and 10 seconds between reads before throwing, which
            // ends in false.
            connection.setConnectTimeout(3000);
            totalLength = connection.getContentLength();

            in = connection.getInputStream();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                // 每隔一秒钟刷新通知栏上的进度条
                handler.post(progressUpdater);

                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                    downloadedLength += length;
                }
                return true;
            } else {
                Log.e(logTag, "服务器返回码" + responseCode);
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Stops the repeating progress refresh so it does not keep posting to the notification
        // after the service is gone.
        handler.removeCallbacks(progressUpdater);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent must carry a "url" string extra naming the file to fetch.
        String url = intent.getExtras().getString("url");
        // Files go under the app's private files directory in Download, and each update reuses
        // file.apk, replacing any earlier download.
        File downloadDir = new File(getApplicationContext().getFilesDir().getAbsolutePath()
                + "/Download");
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }

        File file = new File(downloadDir, "file.apk");

        // 通知栏提示开始下载文件
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification(R.drawable.logo, "版本更新下载", System.currentTimeMillis());
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                MainActivity.class), 0);
        notification.contentIntent = contentIntent;
        remoteViews =  new RemoteViews(getPackageName(), R.layout.downloadfile_layout);
        remoteViews.setProgressBar(R.id.downloadFile_pb, 100, 0, false);
        notification.contentView = remoteViews;
        notificationManager.notify(0, notification);

        // 下载文件
        boolean downloaded = downloadFile(url, file);

        // 下载完毕后清除通知栏的进度条，下载成功时打开下载的文件
        handler.removeCallbacks(progressUpdater);
        notificationManager.cancel(0);
        if (!downloaded) {
            return;
        }
        // ACTION_VIEW with the APK MIME type hands the file to the system package installer.
        // FLAG_ACTIVITY_NEW_TASK is needed because the application context is not an Activity.
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(install);
    }
}
