/*
 * Runs on the UI thread to show the auxiliary wifi SSID in the fragment's network label. It
 * queries vendor helpers in a fixed order: Oppo, Xiaomi, Vivo, Black Shark, then Meizu. Only the
 * first one that reports support is used. That SSID is then combined with the label carried by
 * DualWifiSsidUpdater.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.net.wifi.WifiInfo;
import android.view.View;

import com.tencent.mna.utils.manufacturer.VendorUtils;

import unnamed.R;
import unnamed.Logger;

class SsidLabelUpdater implements Runnable {
    final DualWifiSsidUpdater updater;

    SsidLabelUpdater(DualWifiSsidUpdater updater) {
        this.updater=updater;
    }

    @Override
    public void run() {
        // Stays empty when no vendor check matches or the vendor returns no connection info, which
        // leads to the label-only branch below.
        String extraWifiSsid = "";
        if (VendorUtils.isDualWifiSupportedForOppo(updater.fragment.getActivity())) {
            extraWifiSsid = VendorUtils.getDualWifiSsidForOppo(updater.fragment.getActivity());
        }else if(VendorUtils.isModelSurportForXiaomi()){
            extraWifiSsid = VendorUtils.getDualWifiSsidForXiaomi(updater.fragment.getActivity());
        } else if (VendorUtils.isDualWifiEnabledForVivo(updater.fragment.getActivity())) {
            WifiInfo extraWifiInfo = VendorUtils.getAuxWifiConnectionInfoForVivo(updater.fragment.getActivity());
            if (extraWifiInfo != null) {
                extraWifiSsid = extraWifiInfo.getSSID();
            }
        } else if(VendorUtils.isModelSurportForBlackShark()){
            WifiInfo extraWifiInfo = VendorUtils.getAuxWifiConnectionInfoForBlackshark(updater.fragment.getActivity());
            if (extraWifiInfo != null) {
                extraWifiSsid = extraWifiInfo.getSSID();
            }
        } else if (VendorUtils.isModelSurportDualWifiForMeizu()) {
            WifiInfo extraWifiInfo = VendorUtils.getAuxWifiConnectionInfoForMeizu(updater.fragment.getActivity());
            if (extraWifiInfo != null) {
                extraWifiSsid = extraWifiInfo.getSSID();
            }
        }
        // The label is made visible with the wifi icon before its text is chosen, so every branch
        // below ends with it shown.
        updater.fragment.network4GText.setVisibility(View.VISIBLE);
        updater.fragment.network4GText.setCompoundDrawablesWithIntrinsicBounds(updater.fragment.getActivity().getDrawable(R.drawable.wifi_icon), null, null, null);

        // The Oppo and Xiaomi helpers' results are used as returned, hence the null check as well
        // as the length check.
        if (extraWifiSsid != null && extraWifiSsid.length() > 0) {
            Logger.logWarn("getAccMode  isDualWifiAvailable ssid = : " + extraWifiSsid);
            // Android reports most SSIDs wrapped in double quotes; stripping them turns "\"Home\""
            // into "Home".
            extraWifiSsid = extraWifiSsid.replace("\"", "");
            // Example: label "Office" with SSID "Home" shows "Office/Home", while a null or empty
            // label shows just "Home".
            if (updater.label != null && updater.label.length() > 0) {
                updater.fragment.network4GText.setText(updater.label + "/" +extraWifiSsid);
            }else {
                updater.fragment.network4GText.setText(extraWifiSsid);
            }
        } else {
            // With no SSID, the label is shown as is, even if it is null or empty.
            updater.fragment.network4GText.setText(updater.label);
        }
    }
}
