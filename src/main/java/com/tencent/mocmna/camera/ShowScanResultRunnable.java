/*
 * Passes the rectangles found by a ProcessImageRunnable to the overlay view on the UI thread,
 * together with that frame's width and height.
 */
package com.tencent.mocmna.camera;

import java.util.List;

class ShowScanResultRunnable implements Runnable {
    final List results;

    ProcessImageRunnable task;

    ShowScanResultRunnable(ProcessImageRunnable task,List rects) {
        this.task = task;
        this.results = rects;
    }

    @Override
    public void run() {
        task.owner.fragment.rectOverlayView.setFilterRects(results, task.width, task.height);
    }
}
