/*
 * Rotates the fragment's combined chart by 90 degrees once, on the first pre-draw pass where the
 * chart has a nonzero height, then unregisters itself.
 */
package com.tencent.mocmna.diagnose.trace;

import android.view.ViewTreeObserver;

import com.tencent.mna.lib.ui.utils.ViewTempUtils;

class ChartPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TraceFragment fragment;

    ChartPreDrawListener(TraceFragment traceFragment) {
        fragment = traceFragment;
    }

    @Override
    public boolean onPreDraw() {
        int height = fragment.combinedChart.getHeight();
        if (height != 0) {
            ViewTempUtils.rotateView(fragment.combinedChart, 90, 0, 0);
            fragment.combinedChart.getViewTreeObserver()
                    .removeOnPreDrawListener(this);
        }
        // Returning false cancels drawing for the current frame.
        return false;
    }
}
