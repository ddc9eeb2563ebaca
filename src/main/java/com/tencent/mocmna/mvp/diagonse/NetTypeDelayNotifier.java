package com.tencent.mocmna.mvp.diagonse;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mocmna.framework.MnaContext;

/**
 * Posted runnable that forwards one delay, loss and jitter sample to the view. It picks the mobile
 * or the regular callback from the network type at the moment it runs.
 */
class NetTypeDelayNotifier implements Runnable {
    final RecvCallback owner;
    final int delay, lossRate, jitter;

    NetTypeDelayNotifier(RecvCallback outer, int delay, int lossRate, int jitter) {
        this.owner = outer;
        this.delay = delay;
        this.lossRate = lossRate;
        this.jitter = jitter;
    }

    @Override
    public void run() {
        // The view can be detached by the time this runs, so nothing is delivered then.
        if (owner.presenter.view == null) {
            return;
        }
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        // The mobile callback is used only on a mobile network with acceleration off. Every other
        // case, including mobile with acceleration on, takes the regular update.
        if (DeviceInfo.isMobileNetWork(netType) && !owner.presenter.accEnabled) {
            owner.presenter.view.addPushDataDelay(this.delay, this.lossRate, this.jitter);
        } else {
            owner.presenter.view.addPushDelay(this.delay, this.lossRate, this.jitter);
        }
    }
}
