/*
 * Background step started by DownloadTask.verifyMd5. It hashes the downloaded file and compares
 * the hash, ignoring case, with the expected MD5 in the app info. It then posts either
 * Md5FailedReportTask or DownloadSuccessTask to the main thread.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import com.tencent.mna.lib.utils.encypt.MD5;

import unnamed.HandlerThreads;

class Md5CheckTask implements Runnable {
    final DownloadTask task;

    Md5CheckTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 对文件进行Md5数据校验
        String downloadMd5 = MD5.getFileMD5(task.getDownloadToken().downloadFile);
        if (!downloadMd5.equalsIgnoreCase(task.appInfo.downloadMd5)) {
            HandlerThreads.getMainHandler().post(new Md5FailedReportTask(this));
            return;
        }
        HandlerThreads.getMainHandler().post(new DownloadSuccessTask(this));
    }
}
