/*
 * Clears the layout's isExpand flag when the collapse animator ends, so while it runs the layout
 * still reports itself as expanded.
 */
package com.tencent.vpn.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwipeMenuCollapseEndListener extends AnimatorListenerAdapter {
    final SwipeMenuLayout layout;

    SwipeMenuCollapseEndListener(SwipeMenuLayout owner) {
        layout = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //menu is collapsed
        layout.isExpand = false;
    }
}
