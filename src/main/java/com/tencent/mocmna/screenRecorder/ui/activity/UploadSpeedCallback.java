/*
 * Receives upload samples for the bandwidth test that StartBandwidthDetectTask started. While
 * uploadSamplesLeft is positive, each sample is raised by half, summed, stored in speedSamples and
 * posted to the dial. The next callback stops the upload test, computes uploadResult, moves the UI
 * to the download stage and starts the download test with DownloadSpeedCallback.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.report.MnaReportHelper;

import unnamed.Logger;
import unnamed.NetworkSpeedTester;

class UploadSpeedCallback implements NetworkSpeedTester.SpeedTestCallback {
  final StartBandwidthDetectTask parentTask;

  UploadSpeedCallback(StartBandwidthDetectTask parentTask) {
    this.parentTask = parentTask;
  }

  @Override
  public void onUploadSpeed(double speed) {
    Logger.logWarn("onCallbackUpload speed:" + speed);
    speed = (speed + speed * 0.5D);
    if (parentTask.fragment.uploadSamplesLeft > 0) {
      --parentTask.fragment.uploadSamplesLeft;
      parentTask.fragment.uploadSpeedSum += speed;
      parentTask.fragment.speedSamples.add(speed);
      parentTask.fragment.postResult(speed, true, parentTask.type, 200);
    } else {
      parentTask.fragment.detectTask.stopUploadSpeedTest();
      parentTask.fragment.uploadResult = parentTask.fragment.calculateSpeed(parentTask.fragment.speedSamples);
      // Cleared before the download test starts, so calculateSpeed later sees only download
      // samples.
      parentTask.fragment.speedSamples.clear();
      Logger.logWarn("startBandwidthDetect uploadResult:" + parentTask.fragment.uploadResult);
      parentTask.fragment.runOnUiThread2(new UploadFinishTask(this));
      parentTask.fragment.detectTask.startDownloadTest(new DownloadSpeedCallback(this), 200L);
    }

  }

  @Override
  public void onDownloadSpeed(double speed) {
  }

  @Override
  public void onFailed() {
    // On failure, uploadResult is zeroed and a toast tells the user; no download stage is started.
    parentTask.fragment.detectTask.stopUploadSpeedTest();
    parentTask.fragment.uploadResult = 0;
    ToastUtil.showLong(parentTask.fragment.getActivity(), "请求服务器失败");
    MnaReportHelper.reportRightInfo("bandSpeedTest", "band_test",
        "-1", "-1000");
  }
}
