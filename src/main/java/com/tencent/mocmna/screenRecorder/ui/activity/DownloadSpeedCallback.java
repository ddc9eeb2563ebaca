/*
 * Receives download samples for the bandwidth test that UploadSpeedCallback started, reaching the
 * fragment through parentCallback.parentTask. While downloadSamplesLeft is positive, each scaled
 * sample is counted, summed, kept in speedSamples and posted to the dial. The first callback after
 * the count reaches zero stops the test and computes downloadResult.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import unnamed.Logger;
import unnamed.NetworkSpeedTester;

/**
 * Collects the 50 download samples, then hands the final result to postFinalResult.
 */
class DownloadSpeedCallback implements NetworkSpeedTester.SpeedTestCallback {
  final UploadSpeedCallback parentCallback;

  DownloadSpeedCallback(UploadSpeedCallback parentCallback) {
    this.parentCallback = parentCallback;
  }

  @Override
  public void onUploadSpeed(double speed) {
  }

  @Override
  public void onDownloadSpeed(double speed) {
    Logger.logWarn("onCallbackDownload speed:" + speed);
    // Each raw sample is raised by half, so 10 becomes 15 before it is summed, stored or shown.
    speed = (speed + speed * 0.5D);
    if (parentCallback.parentTask.fragment.downloadSamplesLeft > 0) {
      --parentCallback.parentTask.fragment.downloadSamplesLeft;
      parentCallback.parentTask.fragment.downloadSpeedSum = ((int) (parentCallback.parentTask.fragment.downloadSpeedSum + speed));

      parentCallback.parentTask.fragment.speedSamples.add(speed);

      parentCallback.parentTask.fragment.postResult(speed, false, parentCallback.parentTask.type, 200);
    } else {
      parentCallback.parentTask.fragment.detectTask.stopDownloadTest();
      // speedSamples holds only download samples here, because the upload stage cleared it before
      // starting this test.
      parentCallback.parentTask.fragment.downloadResult = parentCallback.parentTask.fragment.calculateSpeed(parentCallback.parentTask.fragment.speedSamples);
      parentCallback.parentTask.fragment.speedSamples.clear();
      parentCallback.parentTask.fragment.postFinalResult(parentCallback.parentTask.type);
    }
  }

  @Override
  public void onFailed() {
  }
}
