package com.tencent.vpn.ui;

import android.animation.ValueAnimator;

/**
 * The animator must yield Integer values, or the cast fails. Only the x scroll changes.
 */
class SwipeMenuCollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeMenuLayout layout;

    SwipeMenuCollapseUpdateListener(SwipeMenuLayout owner) {
        layout = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //get current position of the layout from animation
        int currentPosition = (int) animation.getAnimatedValue();
        //scroll the layout to the position
        layout.scrollTo(currentPosition, 0);
    }
}
