/*
 * Main-thread step after a failed MD5 check: it reports a checkMD5failed event with the URL, the
 * external storage size and check=false, then tells the DownloadTask that the download failed the
 * check.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.utils.device.DeviceUtils;

class Md5FailedReportTask implements Runnable {
    final Md5CheckTask checkTask;

    Md5FailedReportTask(Md5CheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void run() {
        // Md5失败埋点
        String reportParams = new ReportParams(checkTask.task.appInfo.downloadUrl,
                DeviceUtils.getExternalStorageSizeByte(), false).toString();
        // The event time is the current epoch time in whole seconds; the report is sent before the
        // task's state changes.
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000),
                "checkMD5failed", "1", "-1000", checkTask.task.appInfo.appId,
                "-1000", "-1000", reportParams);
        checkTask.task.onDownloadFailure4MD5Check();
    }
}
