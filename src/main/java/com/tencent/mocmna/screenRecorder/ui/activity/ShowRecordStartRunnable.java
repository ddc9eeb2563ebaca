package com.tencent.mocmna.screenRecorder.ui.activity;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;

/**
 * Closes the waiting dialog, then runs either the bandwidth check or the acceleration start for
 * the task's network type. Afterwards it reports record_start with a timestamp in seconds and
 * status "0".
 */
class ShowRecordStartRunnable implements Runnable {
    final CanRecordCallback callback;

    ShowRecordStartRunnable(CanRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.task.activity.materialDialog.dismiss();
        if (this.callback.task.isNeedBandwidthDetect) {
            this.callback.task.activity.checkIsNeedBandwidthDetect(this.callback.task.netType);
        } else {
            this.callback.task.activity.startAcc(this.callback.task.netType);
        }
        MnaReportHelper.reportScreenRecordInfo("record_start", ReportEntity.sScreenRecordAppid, String
                .valueOf(System.currentTimeMillis() / 1000), "-1000", "-1000", "0");
    }
}
