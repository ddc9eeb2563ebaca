// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.animation;

/**
 * The share of the data (along x and y) that a chart shows while it animates in. Charts here do
 * not animate, so both phases stay at 1 unless set.
 */
public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator() {
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseX(float phase) {
        mPhaseX = Math.max(0f, Math.min(1f, phase));
    }

    public void setPhaseY(float phase) {
        mPhaseY = Math.max(0f, Math.min(1f, phase));
    }
}
