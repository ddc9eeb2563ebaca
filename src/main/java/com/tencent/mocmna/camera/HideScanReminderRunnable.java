/*
 * Hides the dark-scene reminder once it has been visible for at least 3000 ms since
 * darkReminderShowTime. For example, if the reminder is shown at t=0, shown again at t=2000 and
 * this runs at t=3000, only 1000 ms have passed, so it stays visible.
 */
package com.tencent.mocmna.camera;

import android.view.View;

class HideScanReminderRunnable implements Runnable {
    ShowScanReminderRunnable parent;

    HideScanReminderRunnable(ShowScanReminderRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - parent.owner.fragment.darkReminderShowTime >= 3000) {
            parent.owner.fragment.darkReminderLayout.setVisibility(View.GONE);
        }
    }
}
