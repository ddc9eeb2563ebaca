/*
 * Moves the switch to its next animation state when an animation ends and redraws it through
 * postInvalidate. Start, repeat and cancel events are ignored.
 */
package com.tencent.vpn.ui;

import android.animation.Animator;

class SwitchAnimationListener implements Animator.AnimatorListener {
   final SwitchButton switchButton;

   SwitchAnimationListener(SwitchButton switchButton) {
      this.switchButton = switchButton;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      switch(this.switchButton.animateState) {
      // State 1 moves to 2, clears the checked line color and restores the full radius before
      // redrawing.
      case 1:
         this.switchButton.animateState = 2;
         this.switchButton.viewState.checkedLineColor = 0;
         this.switchButton.viewState.radius = this.switchButton.viewRadius;
         this.switchButton.postInvalidate();
         break;
      // State 2 and unknown states end with no change.
      case 2:
      default:
         break;
      // States 3 to 5 all return to 0, and states 4 and 5 also broadcast. State 5 flips isChecked
      // first, so the broadcast sees the new value.
      case 3:
         this.switchButton.animateState = 0;
         this.switchButton.postInvalidate();
         break;
      case 4:
         this.switchButton.animateState = 0;
         this.switchButton.postInvalidate();
         this.switchButton.broadcastEvent();
         break;
      case 5:
         this.switchButton.isChecked = !this.switchButton.isChecked;
         this.switchButton.animateState = 0;
         this.switchButton.postInvalidate();
         this.switchButton.broadcastEvent();
      }

   }

   @Override
   public void onAnimationRepeat(Animator arg0) {
   }

   @Override
   public void onAnimationCancel(Animator arg0) {
   }

   @Override
   public void onAnimationStart(Animator arg0) {
   }
}
