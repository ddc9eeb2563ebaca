/*
 * Handles upload samples of the pre-recording check that StartSpeedTestTask starts. While
 * samplesLeft is positive, each sample is converted into bandwidthResult and the countdown text is
 * refreshed. A value at or above bandCheckLimit stops the test with success. A callback after the
 * samples run out stops it with failure.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;

import java.math.BigDecimal;

import unnamed.Logger;
import unnamed.NetworkSpeedTester;

class SpeedTestCallback implements NetworkSpeedTester.SpeedTestCallback {
  final StartSpeedTestTask parentTask;

  SpeedTestCallback(StartSpeedTestTask parentTask) {
    this.parentTask = parentTask;
  }

  @Override
  public void onUploadSpeed(double speed) {
    Logger.logWarn("onCallbackUpload speed:" + speed);
    if (parentTask.activity.samplesLeft > 0) {
      parentTask.activity.samplesLeft--;
      parentTask.activity.runOnUiThread(new UpdateDetectTextTask(this));
      // Divides by 1024 and rounds half up to two places, so 3072 gives 3.0; only the latest
      // sample is kept, not an average.
      parentTask.activity.bandwidthResult = new BigDecimal(speed / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
      Logger.logWarn("onCallbackUpload result:" + parentTask.activity.bandwidthResult);
      if (parentTask.activity.bandwidthResult >= parentTask.activity.bandCheckLimit) {
        parentTask.activity.networkSpeedTest.stopUploadSpeedTest();
        parentTask.activity.runOnUiThread(new BandwidthCheckSuccessTask(this));
      }
    } else {
      parentTask.activity.networkSpeedTest.stopUploadSpeedTest();
      parentTask.activity.runOnUiThread(new BandwidthCheckFailureTask(this));
    }
  }

  @Override
  public void onDownloadSpeed(double speed) {
  }

  @Override
  public void onFailed() {
    parentTask.activity.back2init();
    MnaReportHelper.reportScreenRecordInfo("record_userinfo",
        ReportEntity.sGameAppid, "-1000", "-1000", "云控获取推流地址失败", "-13");
  }
}
