package com.tencent.mocmna.screenRecorder.ui.activity;

/**
 * Moves the UI to the download stage (showTransferState(1)) once upload sampling ends.
 */
class UploadFinishTask implements Runnable {
  final UploadSpeedCallback parentCallback;

  UploadFinishTask(UploadSpeedCallback parentCallback) {
    this.parentCallback = parentCallback;
  }

  @Override
  public void run() {
    parentCallback.parentTask.fragment.showTransferState(1);
  }
}
