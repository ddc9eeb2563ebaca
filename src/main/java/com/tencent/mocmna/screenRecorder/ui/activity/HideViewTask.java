/*
 * Runnable posted 2000 ms after SaveBandwidthResultTask shows the gold-decrease notice; it removes
 * that text from the layout with GONE.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.view.View;

class HideViewTask implements Runnable {
  final SaveBandwidthResultTask parentTask;

  HideViewTask(SaveBandwidthResultTask parentTask) {
    this.parentTask = parentTask;
  }

  @Override
  public void run() {
    parentTask.fragment.goldDecreaseText.setVisibility(View.GONE);
  }
}
