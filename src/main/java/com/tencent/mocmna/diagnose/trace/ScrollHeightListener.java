/*
 * Once the table can report its row height, sets the table area's minimum to the scroll view
 * height left after the ping header and bar chart, then unregisters itself.
 */
package com.tencent.mocmna.diagnose.trace;

import android.view.ViewTreeObserver;

class ScrollHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final TraceFragment fragment;

    ScrollHeightListener(TraceFragment traceFragment) {
        fragment = traceFragment;
    }

    @Override
    public boolean onPreDraw() {
        Integer rowH = fragment.tableView.getRowHeight();
        if (null != rowH) {
            int tableH = fragment.scrollView.getHeight()
                    - (fragment.pingHeader.getHeight() + fragment.barChart.getHeight());
            // Integer division rounds down to whole rows; e.g. 1000 px left with 90 px rows gives
            // 11 rows, so 990.
            fragment.tableMinHeight = tableH / rowH * rowH;
            fragment.resetTableHeight();
            fragment.scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return false;
    }
}
