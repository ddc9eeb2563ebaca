/*
 * One-second timer for a GameDownloadListener. When the task is not retryable, it turns the bytes
 * gained since the previous tick into a speed. It shows a notification only when that speed is not
 * negative and has changed, then moves the baseline up. It reposts itself on every run.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import unnamed.HandlerThreads;

class ProgressUpdateTask implements Runnable {
    final OverseaGameManager.GameDownloadListener downloadListener;
    ProgressUpdateTask(OverseaGameManager.GameDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void run() {
        if(!downloadListener.isRetryable()){
            // 每秒检测一次下载进度，再次检测时，上次的数据作为起始点作比较统计
            int progress = (int) (downloadListener.currentBytes - downloadListener.startBytes);
            // 进度回流 异常，不更新状态
            if(progress >= 0 && downloadListener.lastBytesPerSecond != progress){
                downloadListener.lastBytesPerSecond = progress;
                downloadListener.bytesPerSecond = progress;

                DownloadNotificationsManager.DownloadInfo downloadInfo = new DownloadNotificationsManager.DownloadInfo(progress, downloadListener.currentBytes, downloadListener.totalBytes);
                DownloadNotificationsManager.showNotification(downloadListener.getGameInfo(), downloadInfo);
            }
            // The baseline moves even when the notification was skipped; example: counts of
            // 5,000,000 and then 6,500,000 bytes give a speed of 1,500,000.
            downloadListener.startBytes  = downloadListener.currentBytes;
        }
        HandlerThreads.getMainHandler().postDelayed(downloadListener.progressTask, 1000);
    }
}
