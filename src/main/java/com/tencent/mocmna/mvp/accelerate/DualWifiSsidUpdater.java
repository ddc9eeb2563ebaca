/*
 * Background task that checks whether the second wifi interface (wlan1) has a valid IPv4 address.
 * On the UI thread it then either shows the auxiliary-SSID label through SsidLabelUpdater or hides
 * it through HideWifiLabelRunnable. The label text reaches SsidLabelUpdater through this object's
 * field.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.app.Activity;

import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.utils.network.NetworkUtil;

import unnamed.Logger;

class DualWifiSsidUpdater implements Runnable {
    final AccelerateFragment fragment;
    final String label;

    DualWifiSsidUpdater(AccelerateFragment fragment, String label) {
        this.fragment=fragment;
        this.label=label;
    }

    @Override
    public void run() {
        String wlan1Ip= NetworkUtil.getWlan1Ip();
        Logger.logWarn("getAccMode  isDualWifiAvailable:"+",wlan1Ip:"+wlan1Ip);
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity to post to, so the update is dropped.
        if (activity == null) {
            return;
        }
        // Both a valid wlan1 address and started acceleration are needed; failing either hides the
        // label.
        if (IpUtils.isValidIpv4Address(wlan1Ip) && fragment.hasStartAcc){//每次更新下辅助ssid
            activity.runOnUiThread(new SsidLabelUpdater(this));
        } else {
            activity.runOnUiThread(new HideWifiLabelRunnable(this));
        }
    }
}
