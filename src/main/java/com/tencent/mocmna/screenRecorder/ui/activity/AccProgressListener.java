/*
 * Updates the acceleration progress dialog of ScreenRecordActivity on each ValueAnimator tick. A
 * value of exactly 150 closes the dialog, cancels the animator and clears the CapCapture client
 * handler. Any other value is shown as a percentage in startAccMsg and kept in mLastProgress.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.animation.ValueAnimator;
import android.os.Handler;

import com.tencent.mocmna.vpn.service.CapCapture;

import unnamed.Logger;

class AccProgressListener implements ValueAnimator.AnimatorUpdateListener {
  final ScreenRecordActivity activity;

  AccProgressListener(ScreenRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    int value = (int) animation.getAnimatedValue();
    if (value == 150) {
      activity.startAccMaterialDialog.dismiss();
      activity.mValueAnimator.cancel();
      CapCapture.setClientHandler((Handler) null);
    } else {
      // Float division keeps the fraction; for example 75 gives (75 / 150f) * 100 = 50.
      int progress = (int) ((value / 150f) * 100);
      Logger.logWarn("onAnimationUpdate percent:" + progress);
      activity.startAccMsg.setText("加速中... " + progress + "%");
      activity.mLastProgress = value;
    }
  }
}
