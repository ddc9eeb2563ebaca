/*
 * Clears the overlay's detection rectangles on the UI thread, using the frame size of the
 * ProcessImageRunnable that found nothing.
 */
package com.tencent.mocmna.camera;

class ClearScanResultRunnable implements Runnable {
    ProcessImageRunnable task;

    ClearScanResultRunnable(ProcessImageRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.fragment.rectOverlayView.setFilterRects(null, task.width, task.height);
    }
}
