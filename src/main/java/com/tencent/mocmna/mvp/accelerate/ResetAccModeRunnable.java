/*
 * Clears the 4G mode flag and prepared state, rebinds as WIFI_4G with real acceleration type 2,
 * and refreshes proxy IPs. It forces mode 2 when AppListManager does not accept the game, and
 * always stops QoS.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.AccSpeedAppInfoProvider;
import unnamed.AccSpeedState;
import unnamed.AppListManager;
import unnamed.ProxyIpHelper;
import unnamed.ProxyQosController;

class ResetAccModeRunnable implements Runnable {

    final AccelerationPresenter owner;

    ResetAccModeRunnable(AccelerationPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void run() {
        VpnStaticVariable.sIs4gMode = false;
        AccSpeedState.preparedNetwork = false;
        // onNetTypeChanged runs before sBindNetType is set, so the WIFI_4G value below is what
        // remains afterwards.
        owner.onNetTypeChanged(NetworkUtil.NET_TYPE_WIFI);
        VpnStaticVariable.sBindNetType = AccSpeedState.WIFI_4G;
        VpnStaticVariable.sRealAccType = 2;
        ProxyIpHelper.updateProxyIp(VpnStaticVariable.sRealAccType, true, VpnStaticVariable.sAppInfo,
                AccSpeedAppInfoProvider.get(), null);

        // An accepted game keeps its acceleration mode and accType.
        if (!AppListManager.INSTANCE.isRightAccApp(owner.accGameAppId)) {
            VpnComm.setAccMode(2);
            ReportEntity.sAccSpeedMode = String.valueOf(2);
            VpnStaticVariable.sUIAccType = 2;
            owner.accType = 2;
        }
        ProxyQosController.INSTANCE.stopQos();
    }
}
