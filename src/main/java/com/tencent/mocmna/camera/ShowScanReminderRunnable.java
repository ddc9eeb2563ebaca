/*
 * Shows the dark-scene reminder on the UI thread. While scanning, it sets the reminder flags,
 * clears the frame background, shows the reminder text, starts an endlessly repeating scan-line
 * animation and schedules HideScanReminderRunnable. When not scanning, it sets the same flags and
 * resets the overlay instead.
 */
package com.tencent.mocmna.camera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import unnamed.R;

class ShowScanReminderRunnable implements Runnable{
    ScanImageListener owner;
    int width;
    int height;
    ShowScanReminderRunnable(ScanImageListener owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        owner.fragment.lightReminderLayout.setVisibility(View.GONE);
        if (owner.fragment.isScanning) {
            owner.fragment.darkReminderShown = true;
            owner.fragment.lightReminderShown = false;
            owner.fragment.scanFrameLayout.setBackground(null);
            owner.fragment.darkReminderLayout.setVisibility(View.VISIBLE);
            // HideScanReminderRunnable measures from this time, so a later showing postpones the
            // hide.
            owner.fragment.darkReminderShowTime = System.currentTimeMillis();
            owner.fragment.darkReminderText.setText(owner.fragment.getString(R.string.camera_scan_dark_reminder_txt));

            owner.fragment.scanLineView.setVisibility(View.VISIBLE);
            // The line moves only vertically: x stays at scanFrameLeft while y runs from
            // scanFrameTop to scanFrameBottom, once every 2000 ms.
            owner.fragment.scanLineAnimation = new TranslateAnimation(
                    owner.fragment.scanFrameLeft, owner.fragment.scanFrameLeft,
                    owner.fragment.scanFrameTop, owner.fragment.scanFrameBottom);
            owner.fragment.scanLineAnimation.setDuration(2000);
            owner.fragment.scanLineAnimation.setRepeatCount(Animation.INFINITE);

            owner.fragment.scanLineView.setAnimation(owner.fragment.scanLineAnimation);
            owner.fragment.scanLineAnimation.startNow();
            // The hide is posted 3000 ms later, matching the 3000 ms threshold that
            // HideScanReminderRunnable checks.
            owner.fragment.mainHandler.postDelayed(new HideScanReminderRunnable(this), 3000);
        } else {
            // The flags are still set, so ScanImageListener stops posting the dark reminder while
            // not scanning.
            owner.fragment.darkReminderShown = true;
            owner.fragment.lightReminderShown = false;
            // This already runs on the UI thread, so runOnUiThread executes the reset at once.
            owner.fragment.getActivity().runOnUiThread(new ResetScanOverlayRunnable(this));
        }
    }
}
