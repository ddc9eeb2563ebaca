/*
 * Persists the screen-record checkbox state: each change is logged and written through CacheUtils
 * under screen_record_check_status in preference_setting, so the last choice is kept.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.widget.CompoundButton;

import com.tencent.mocmna.utils.CacheUtils;

import unnamed.Logger;

class RecordCheckListener implements CompoundButton.OnCheckedChangeListener {
  final ScreenRecordActivity activity;

  RecordCheckListener(ScreenRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    Logger.logWarn("recordCb isChecked:" + isChecked);
    CacheUtils.putBoolean(activity, "preference_setting", "screen_record_check_status", isChecked);
  }
}
