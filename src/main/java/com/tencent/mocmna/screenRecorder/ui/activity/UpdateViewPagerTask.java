/*
 * Runnable that refreshes the activity's pager at its saved currentItem, passing true to
 * updateViewPager.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

class UpdateViewPagerTask implements Runnable {
  final ScreenRecordActivity activity;

  UpdateViewPagerTask(ScreenRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.updateViewPager(true, activity.currentItem);
  }
}
