/*
 * Refreshes the download notification's progress bar from UpdateManger's byte counters, then
 * reschedules itself one second later. Once posted, it keeps running until the service removes
 * progressUpdater from its handler.
 */
package com.yy.easyhealth.helpclass;

import com.yy.easyhealth.R;

class DownloadProgressRunnable implements Runnable {
    final UpdateManger service;

    DownloadProgressRunnable(UpdateManger service) {
        this.service = service;
    }

    @Override
    public void run() {

        // 我们创建了一个布局，可以对布局进行更新...
        service.remoteViews.setProgressBar(R.id.downloadFile_pb, 100, (int) (service.downloadedLength * 100L / service.totalLength), false);

        // 使用与下载服务相同的通知ID更新进度
        service.notification.contentView = service.remoteViews;
        service.notificationManager.notify(0, service.notification);

        service.handler.postDelayed(service.progressUpdater, 1000); // 1秒钟后再次执行
    }
}
