/*
 * Switches the scan area to its light-scene look on the UI thread. It restores the frame
 * background and shows the light reminder text. It also hides the dark reminder and its scan line,
 * and clears the overlay rectangles for the frame size it was created with.
 */
package com.tencent.mocmna.camera;

import android.view.View;

import unnamed.R;

class ShowLightReminderRunnable implements Runnable {
    int width;
    int height;
    ScanImageListener owner;

    ShowLightReminderRunnable(ScanImageListener owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        owner.fragment.scanFrameLayout.setBackgroundResource(R.color.newbie_guide_layout_bg);
        owner.fragment.lightReminderLayout.setVisibility(View.VISIBLE);
        owner.fragment.lightReminderText.setText(owner.fragment.getString(R.string.camera_scan_light_reminder_txt));
        owner.fragment.darkReminderLayout.setVisibility(View.GONE);
        owner.fragment.rectOverlayView.setFilterRects(null, width, height);
        // The animation may be null if no dark reminder has started one.
        if (owner.fragment.scanLineAnimation != null) {
            owner.fragment.scanLineAnimation.cancel();
        }
        owner.fragment.scanLineView.setVisibility(View.GONE);
    }
}
