package com.tencent.mocmna.screenRecorder.ui.activity;

/**
 * Shows the remaining count as a countdown.
 */
class UpdateDetectTextTask implements Runnable {
  final SpeedTestCallback parentCallback;

  UpdateDetectTextTask(SpeedTestCallback parentCallback) {
    this.parentCallback = parentCallback;
  }

  @Override
  public void run() {
    // Reads samplesLeft when it runs, so it can show a value that was decremented after posting.
    parentCallback.parentTask.activity.mBandwidthDetect.setText("录制环境检测中..."
        + parentCallback.parentTask.activity.samplesLeft + "s，请稍后");
  }
}
