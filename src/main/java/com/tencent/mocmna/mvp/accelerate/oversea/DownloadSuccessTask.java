/*
 * Main-thread step after a passing MD5 check: it reports a downloadSuccess event with the download
 * URL, the external storage size and check=true, then marks the DownloadTask as downloaded.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.utils.device.DeviceUtils;

class DownloadSuccessTask implements Runnable {
    final Md5CheckTask checkTask;

    DownloadSuccessTask(Md5CheckTask checkTask) {
        this.checkTask = checkTask;
    }

    // 正常流程
    @Override
    public void run() {
        // Md5成功埋点
        String reportParams = new ReportParams(checkTask.task.appInfo.downloadUrl,
                DeviceUtils.getExternalStorageSizeByte(), true).toString();
        // The event time is the current epoch time in whole seconds, sent as a string.
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000),
                "downloadSuccess", "1", "-1000", checkTask.task.appInfo.appId,
                "-1000", "-1000", reportParams);

        checkTask.task.setDownloaded();
    }
}
