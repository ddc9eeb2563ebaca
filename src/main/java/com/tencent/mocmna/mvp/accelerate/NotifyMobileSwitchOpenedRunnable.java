/*
 * Posted by MobileSwitchCheckTask when the cellular switch reads on; the operator name is fetched
 * here at run time, not at posting, and passed with true to an attached view.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.devices.DeviceInfoManager;

class NotifyMobileSwitchOpenedRunnable implements Runnable {

    final MobileSwitchCheckTask task;

    NotifyMobileSwitchOpenedRunnable(MobileSwitchCheckTask mobileSwitchCheckTask) {
        this.task = mobileSwitchCheckTask;
    }

    @Override
    public void run() {
        if (task.owner.isViewAttached()) {
            String operatorName = DeviceInfoManager.getInstance().getMobileOperatorName();
            task.owner.view.updateMobileNetwork(true, operatorName);
        }
    }
}
