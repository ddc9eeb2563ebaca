/*
 * First UI step of UpdateOperatorInfoRunnable's WiFi branch, posted before the cloud lookup: an
 * attached view gets the SIM operator via show4GTypeView with false, then the current SSID.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.utils.network.WifiUtil;
import com.tencent.mocmna.framework.MnaContext;

class NotifyWifiOperatorRunnable implements Runnable {

    final UpdateOperatorInfoRunnable task;
    final int mutisetId;

    NotifyWifiOperatorRunnable(UpdateOperatorInfoRunnable updateOperatorInfoRunnable, int mutisetId) {
        this.task = updateOperatorInfoRunnable;
        this.mutisetId = mutisetId;
    }

    @Override
    public void run() {
        if (task.owner.isViewAttached()) {
            // Unlike the sibling operator runnables, the name comes from DeviceInfoManager, not
            // NetworkUtil.
            task.owner.view.show4GTypeView(DeviceInfoManager.getInstance()
                            .getOperatorName(mutisetId),
                    false,
                    task.networkType);
            // The SSID is read at run time and has its quotes stripped.
            task.owner.view.showWifiSsid(WifiUtil.removeQuotes(WifiUtil.getWifiSSID(MnaContext.INSTANCE
                            .getApplicationContext())),
                    task.networkType);
        }
    }
}
