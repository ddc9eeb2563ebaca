/*
 * Mirrors the view model's pinging flag in the UI: while pinging, the button reads Stop and each
 * address slot's image view is made unclickable; otherwise the button reads Ping and those views
 * are clickable again.
 */
package com.tencent.mocmna.diagnose.trace;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.tencent.vpn.ui.ClearableItem;

class PingStateObserver implements Observer<Boolean> {
    final TraceFragment fragment;

    PingStateObserver(TraceFragment traceFragment) {
        fragment = traceFragment;
    }

    @Override
    public void onChanged(@Nullable Boolean isPinging) {
        updateButtonState(isPinging);
    }

    public void updateButtonState(@Nullable Boolean isPinging) {
        // A null value counts as not pinging.
        if (fragment.isTrueFlag(isPinging)) {
            fragment.pingButton.setText("Stop");
            for (ClearableItem item : fragment.pingItems) {
                item.getImageView().setClickable(false);
            }
        } else {
            fragment.pingButton.setText("Ping");
            for (ClearableItem item : fragment.pingItems) {
                item.getImageView().setClickable(true);
            }
        }
    }
}
