/*
 * Observer that shows mMyVideoRedDot when a RecordInfo arrives whose recording is finished.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.mocmna.base.video.data.RecordInfo;

class VideoDataObserver implements Observer {
  final ScreenRecordActivity activity;

  VideoDataObserver(ScreenRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(@Nullable Object recordInfo) {
    showRedDot((RecordInfo) recordInfo);
  }

  /**
   * 显示我的红点
   */
  public void showRedDot(@Nullable RecordInfo recordInfo) {
    // This only ever makes the dot visible; a null or unfinished record leaves it as it was.
    if (recordInfo != null && recordInfo.isRecordFinished()) {
      activity.mMyVideoRedDot.setVisibility(View.VISIBLE);
    }
  }
}
