/*
 * Forwards each touch on the view it is attached to into the activity's pager mVp and returns
 * whether the pager handled it.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class ViewPagerTouchListener implements View.OnTouchListener {
  final ScreenRecordActivity activity;

  ViewPagerTouchListener(ScreenRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return activity.mVp.dispatchTouchEvent(event);
  }
}
