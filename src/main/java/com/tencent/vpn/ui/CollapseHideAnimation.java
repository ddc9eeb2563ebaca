/*
 * Shrinks a view's layout height linearly from a target toward zero, then hides the view. For
 * example, a target of 200 at time 0.25 gives 200 - 50 = 150.
 */
package com.tencent.vpn.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseHideAnimation extends Animation {
    final CollapseItem item;
    final View view;
    final int targetHeight;

    CollapseHideAnimation(CollapseItem item, View view, int targetHeight) {
        this.item = item;
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        if(interpolatedTime == 1.0F) {
            // On the last frame the view goes GONE instead of being given height 0.
            this.view.setVisibility(View.GONE);
        } else {
            // Once hidden, the height stays at the last partial value, so showing the view again
            // without resetting it keeps that height.
            this.view.getLayoutParams().height = this.targetHeight - (int)((float)this.targetHeight * interpolatedTime);
        }

        this.view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
