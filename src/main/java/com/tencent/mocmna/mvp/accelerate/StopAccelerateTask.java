/*
 * Marks acceleration as stopped and redraws the acceleration state for the current network type.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mocmna.framework.MnaContext;

class StopAccelerateTask implements Runnable {
    final AccelerateFragment fragment;

    StopAccelerateTask(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // isAcc is cleared before the UI update, so anything the update reads sees the stopped
        // state.
        fragment.isAcc = false;
        fragment.updateAccStateUI(false, WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()));
    }
}
