/*
 * Starts a bandwidth test for BandwidthDetectFragment. It creates a new NetworkSpeedTester, resets
 * both sample counters and sums, empties speedSamples and begins the upload stage. Its
 * UploadSpeedCallback later starts the download stage.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import unnamed.Logger;
import unnamed.NetworkSpeedTester;

class StartBandwidthDetectTask implements Runnable {
  final BandwidthDetectFragment fragment;
  final int type;

  StartBandwidthDetectTask(BandwidthDetectFragment fragment, int type) {
    this.fragment = fragment;
    this.type = type;
  }

  @Override
  public void run() {
    Logger.logWarn("startBandwidthDetect begin");
    fragment.detectTask = new NetworkSpeedTester(fragment.getActivity());
    // Collects 50 upload samples (uploadSamplesLeft) and 50 download samples (downloadSamplesLeft).
    fragment.pendingCount = 50;
    fragment.uploadSamplesLeft = fragment.pendingCount;
    fragment.uploadSpeedSum = 0;
    fragment.resultIndex = 50;
    fragment.downloadSamplesLeft = fragment.resultIndex;
    fragment.downloadSpeedSum = 0;
    fragment.speedSamples.clear();
    // The type given here travels through both callbacks to postResult and postFinalResult.
    fragment.detectTask.startUploadTest(new UploadSpeedCallback(this), 10);
  }
}
