/*
 * Puts the scan area back into its idle look on the UI thread. It restores the frame background,
 * hides the dark reminder, clears the overlay rectangles for the parent's frame size, stops any
 * scan-line animation and hides the line.
 */
package com.tencent.mocmna.camera;

import android.view.View;

import unnamed.R;

class ResetScanOverlayRunnable implements Runnable {
    ShowScanReminderRunnable parent;

    ResetScanOverlayRunnable(ShowScanReminderRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.fragment.scanFrameLayout.setBackgroundResource(R.color.newbie_guide_layout_bg);
        parent.owner.fragment.darkReminderLayout.setVisibility(View.GONE);
        parent.owner.fragment.rectOverlayView.setFilterRects(null, parent.width, parent.height);
        // The animation may still be null if no scan line has been started.
        if (parent.owner.fragment.scanLineAnimation != null) {
            parent.owner.fragment.scanLineAnimation.cancel();
        }
        parent.owner.fragment.scanLineView.setVisibility(View.GONE);
    }
}
