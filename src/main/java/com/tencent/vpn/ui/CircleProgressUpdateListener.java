/*
 * Copies each frame's float value into the progress view as a fraction and scales it by the
 * maximum, then redraws. For example, 0.25 of 200 gives 50.
 */
package com.tencent.vpn.ui;

import android.animation.ValueAnimator;

class CircleProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   final CircleProgress progress;

   CircleProgressUpdateListener(CircleProgress progress) {
      this.progress = progress;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {
      this.progress.mPercent = (Float)animation.getAnimatedValue();
      this.progress.mValue = this.progress.mPercent * this.progress.mMaxValue;
      this.progress.invalidate();
   }
}
