package com.tencent.mocmna.screenRecorder.ui.activity;

import android.view.View;

import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;

/**
 * Closes the dialog and shows the busy message as both a toast and an inline notice.
 * back2init resets the screen, and the report uses status "-11".
 */
class ServerBusyRunnable implements Runnable {
    final CanRecordCallback callback;

    ServerBusyRunnable(CanRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.task.activity.materialDialog.dismiss();
        ToastUtil.showLong(this.callback.task.activity, "当前服务器爆满，请稍后再试！");
        this.callback.task.activity.mAlterMsg.setVisibility(View.VISIBLE);
        this.callback.task.activity.mAlterMsg.setText("当前服务器爆满，请稍后再试！");
        this.callback.task.activity.back2init();
        MnaReportHelper.reportScreenRecordInfo("record_start", ReportEntity.sScreenRecordAppid, String
                .valueOf(System.currentTimeMillis() / 1000), "-1000", "-1000", "-11");
    }
}
