/*
 * Handles acceleration start messages for ScreenRecordActivity, keyed on msg.what. On 0 (logged as
 * MSG_SPEED_SUCCESS), it refreshes the bandwidth check, UI state and pager and reports the start.
 * On 1, it stops acceleration, shows a retry message, resets the screen and reports with msg.obj
 * as the error. On 6, it passes an int progress to updateProgress.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.mna.report.ReportEntity;

import unnamed.AccReportUtils;
import unnamed.AccStatusReporter;
import unnamed.AccelerateManager;
import unnamed.EventReporter;
import unnamed.Logger;

class SpeedTestHandler extends Handler {
  final ScreenRecordActivity activity;

  SpeedTestHandler(ScreenRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Other what values are ignored; msg.obj must be a String for 1 and an Integer for 6, or the
    // cast throws ClassCastException.
    switch (msg.what) {
      case 0:
        Logger.logWarn("MSG_SPEED_SUCCESS");
        activity.checkIsNeedBandwidthDetect(activity.netType);
        activity.updateUIStatus(activity.netType);
        // Rebuilds the pager at its current page so that the selected game stays in place.
        activity.updateViewPager(true, activity.mVp.getCurrentItem());
        // The returned array needs at least two entries, because indexes 0 and 1 go into the
        // report.
        String[] setAndProxyIds = AccReportUtils.getSetAndProxyIds();
        EventReporter.reportStartAccSpeed(activity.mAppInfo.appId, "2",
            "0", String.valueOf(ReportEntity.sSpeedErrcode)
            , ReportEntity.sAccStartTime, ReportEntity.sSpeedIp, setAndProxyIds[0], setAndProxyIds[1], ReportEntity.sGetErrno,
            ReportEntity.sMainChannelSpeedErrcode + "_" + ReportEntity.sViceChannelSpeedErrcode,
            "0", "0", "0", ReportEntity.iplistCnt,
            ReportEntity.sSpeedTestFdBindFailed, "-1000", ReportEntity.sMemInfo + "_" + AccStatusReporter.INSTANCE.buildReportString(ReportEntity.sAccStartTime) + "_-1000");
        break;
      case 1:
        Logger.logWarn("MSG_SPEED_FAILED");
        AccelerateManager.getInstance().stopAccelerate(activity.mVpnServiceIntent, activity);
        activity.updateUIStatus(activity.netType);
        activity.mAlterMsg.setText("启动加速失败，请重试");
        activity.back2init();
        EventReporter.reportStartAccSpeed(activity.mAppInfo.appId, "2",
            (String) msg.obj, String.valueOf(ReportEntity.sSpeedErrcode)
            , ReportEntity.sAccStartTime, "-1000", "-1000",
            "-1000", ReportEntity.sGetErrno,
            ReportEntity.sMainChannelSpeedErrcode + "_" + ReportEntity.sViceChannelSpeedErrcode,
            "0", "0", "0", "-1000",
            ReportEntity.sSpeedTestFdBindFailed, "-1000", ReportEntity.sMemInfo + "_" + AccStatusReporter.INSTANCE.buildReportString(ReportEntity.sAccStartTime) + "_-1000");
        break;
      case 6:
        int progress = (int) msg.obj;
        activity.updateProgress(progress);
        break;
    }
  }
}
