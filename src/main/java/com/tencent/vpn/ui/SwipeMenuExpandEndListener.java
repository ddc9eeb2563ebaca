/*
 * Sets the layout's isExpand flag when the expand animator ends; while the animator is still
 * running, the flag keeps its earlier value.
 */
package com.tencent.vpn.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwipeMenuExpandEndListener extends AnimatorListenerAdapter {
    final SwipeMenuLayout layout;

    SwipeMenuExpandEndListener(SwipeMenuLayout owner) {
        layout = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //menu is expanded
        layout.isExpand = true;
    }
}
