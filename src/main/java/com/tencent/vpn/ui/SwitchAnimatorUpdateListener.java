/*
 * On each animator frame, blends a switch button's drawn state between its before and after
 * snapshots, then schedules a redraw. animateState picks the blend: states 3 and 4 interpolate
 * every field, state 1 skips position, state 5 derives colours and radius from the knob position,
 * and any other state only redraws.
 */
package com.tencent.vpn.ui;

import android.animation.ValueAnimator;
import android.graphics.Color;

class SwitchAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwitchButton button;
    SwitchAnimatorUpdateListener(SwitchButton owner) {
        button = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (Float) animation.getAnimatedValue();
        switch (button.animateState) {
            case 1:
            case 3:
            case 4:
                break;
            case 5:
            {
                // Position is interpolated first and then mapped onto the travel range: with
                // buttonMinX 10, buttonMaxX 50 and position 30, dy is 0.5, which gives half the
                // radius and colours halfway from unchecked to checked.
                button.viewState.position = button.beforeState.position + (button.afterState.position - button.beforeState.position) * animatedValue;
                float dy = (button.viewState.position - button.buttonMinX) / (button.buttonMaxX - button.buttonMinX);
                button.viewState.backgroundColor = (Integer) button.argbEvaluator.evaluate(dy, button.uncheckColor, button.checkedColor);
                button.viewState.radius = button.viewRadius * dy;
                button.viewState.lineColor = (Integer) button.argbEvaluator.evaluate(dy, Color.TRANSPARENT, button.checkLineColor);
                button.postInvalidate();
                return;
            }
            default:
                button.postInvalidate();
                return;
        }
        button.viewState.lineColor = (Integer) button.argbEvaluator.evaluate(animatedValue, button.beforeState.lineColor, button.afterState.lineColor);

        button.viewState.radius = button.beforeState.radius + (button.afterState.radius - button.beforeState.radius) * animatedValue;
        // State 1 leaves the position where it is and blends only the colours and radius.
        if (button.animateState != 1) {
            button.viewState.position = button.beforeState.position + (button.afterState.position - button.beforeState.position) * animatedValue;
        }

        button.viewState.backgroundColor = (Integer) button.argbEvaluator.evaluate(animatedValue, button.beforeState.backgroundColor, button.afterState.backgroundColor);
        button.postInvalidate();
    }
}
