package com.tencent.mocmna.mvp.diagonse;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mocmna.framework.MnaContext;

/**
 * Posted runnable that forwards one sequence id, delay and send count to the view. It picks the
 * mobile or the regular callback from the network type at the moment it runs.
 */
class NetTypeDelayNotifier implements Runnable {
    final RecvCallback owner;
    final int seqId, delay, lastUpdatePackets;

    NetTypeDelayNotifier(RecvCallback outer, int seqId, int delay, int lastUpdatePackets) {
        this.owner = outer;
        this.seqId = seqId;
        this.delay = delay;
        this.lastUpdatePackets = lastUpdatePackets;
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
            owner.presenter.view.addPushDataDelay(this.seqId, this.delay, this.lastUpdatePackets);
        } else {
            owner.presenter.view.addPushDelay(this.seqId, this.delay, this.lastUpdatePackets);
        }
    }
}
