/*
 * Runs on the UI thread after LoadBandwidthResultsTask refills historyItems, telling
 * historyAdapter that its data changed so the list redraws.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

class NotifyAdapterTask implements Runnable {
  final LoadBandwidthResultsTask parentTask;

  NotifyAdapterTask(LoadBandwidthResultsTask parentTask) {
    this.parentTask = parentTask;
  }

  @Override
  public void run() {
    parentTask.fragment.historyAdapter.notifyDataSetChanged();
  }
}
