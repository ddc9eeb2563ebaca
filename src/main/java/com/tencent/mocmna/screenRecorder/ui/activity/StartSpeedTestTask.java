/*
 * Begins the pre-recording upload check. It replaces networkSpeedTest, allows 5 samples, clears
 * the finished flag and the last result, then starts the upload test with SpeedTestCallback
 * receiving the samples.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import unnamed.NetworkSpeedTester;

class StartSpeedTestTask implements Runnable {
  final ScreenRecordActivity activity;
  final int netType;

  StartSpeedTestTask(ScreenRecordActivity activity, int netType) {
    this.activity = activity;
    this.netType = netType;
  }

  @Override
  public void run() {
    activity.networkSpeedTest = new NetworkSpeedTester(activity);
    activity.samplesLeft = 5;
    activity.bandwidthDetectHasFinished = false;
    activity.bandwidthResult = 0;
    activity.networkSpeedTest.startUploadTest(new SpeedTestCallback(this), 50);
  }
}
