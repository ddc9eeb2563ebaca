/*
 * Posted to the UI thread when wlan1 has no valid address or acceleration has not started; it
 * hides the fragment's network label.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.view.View;

class HideWifiLabelRunnable implements Runnable {
    final DualWifiSsidUpdater updater;

    HideWifiLabelRunnable(DualWifiSsidUpdater updater) {
        this.updater=updater;
    }

    @Override
    public void run() {
        updater.fragment.network4GText.setVisibility(View.GONE);
    }
}
