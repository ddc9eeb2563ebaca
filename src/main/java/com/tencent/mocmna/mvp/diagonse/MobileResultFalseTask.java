/*
 * RecvCallback posts this on the first type-1 reply. When it runs with a view attached, it reports
 * whether both reply bits are set, whether the current network is mobile, and false; the view is
 * checked at run time because it can detach after posting.
 */
package com.tencent.mocmna.mvp.diagonse;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mocmna.framework.MnaContext;

class MobileResultFalseTask implements Runnable {
        final RecvCallback handler;
        MobileResultFalseTask(RecvCallback handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            if (handler.presenter.view != null) {
                handler.presenter.view.onNetworkTypeChanged(
                        handler.presenter.hasAllFlags(handler.presenter.recvFlags),
                        DeviceInfo.isMobileNetWork(WifiManagerWrapper.Companion.getInstance()
                                .getNetType(MnaContext.INSTANCE.getApplicationContext())),
                        false
                );
            }
        }
    }
