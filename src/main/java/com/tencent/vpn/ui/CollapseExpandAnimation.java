/*
 * Grows a view's layout height linearly from 0 to a target over the animation. For example, a
 * target of 200 at time 0.5 gives 100.
 */
package com.tencent.vpn.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseExpandAnimation extends Animation {
   final CollapseItem item;
   final View view;
   final int targetHeight;

   CollapseExpandAnimation(CollapseItem item, View view, int targetHeight) {
      this.item = item;
      this.view = view;
      this.targetHeight = targetHeight;
   }

   @Override
   protected void applyTransformation(float interpolatedTime, Transformation transformation) {
      // The last frame sets the exact target, so no truncation is left from the float cast.
      if(interpolatedTime == 1.0F) {
         this.view.getLayoutParams().height = this.targetHeight;
      } else {
         this.view.getLayoutParams().height = (int)((float)this.targetHeight * interpolatedTime);
      }

      this.view.requestLayout();
   }

   /**
    * Reports bounds changes so the framework treats this as a layout-changing animation.
    */
   @Override
   public boolean willChangeBounds() {
      return true;
   }
}
