/*
 * Listens to Wi-Fi changes from WifiManagerWrapper for BluetoothWifiFragment. Connection-list and
 * scan-list updates are ignored. A state change starts a new scan when Wi-Fi is enabled or
 * enabling. Both state changes and info changes end in refreshDeviceList, so the device list
 * follows the current Wi-Fi status.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.tencent.mna.lib.devices.WifiManagerWrapper;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import unnamed.Logger;

class BluetoothWifiStateListener implements WifiManagerWrapper.OnWifiChangerListener {

    final BluetoothWifiFragment fragment;

    BluetoothWifiStateListener(BluetoothWifiFragment bluetoothWifiFragment) {
        this.fragment = bluetoothWifiFragment;
    }

    /**
     * Left empty because the list contents do not feed the device list, which is refreshed only
     * from onStateChanged and onWifiInfoChanged.
     */
    @Override
    public void onConnectUpdate(@Nullable List<? extends WifiConfiguration> list) {

    }

    /**
     * Scan results are not read here; onStateChanged starts scans but never consumes their
     * results.
     */
    @Override
    public void onScanUpdate(@Nullable List<ScanResult> list) {

    }

    @Override
    public void onStateChanged(int state) {
        Logger.logWarn(" BluetoothWifiFragment -> Wi-Fi onStateChanged" + state);
        // Only enabled and enabling start a new scan; the refresh below runs for every state.
        if (WifiManager.WIFI_STATE_ENABLED == state || WifiManager.WIFI_STATE_ENABLING == state) {
            WifiManagerWrapper.Companion.getInstance().startScan();
        }
        fragment.refreshDeviceList();
    }

    @Override
    public void onWifiInfoChanged() {
        Logger.logWarn(" BluetoothWifiFragment -> Wi-Fi onWifiInfoChanged:");
        // The connection result is logged only when an SSID is known and a configuration exists;
        // the refresh below runs either way.
        if (!TextUtils.isEmpty(WifiManagerWrapper.Companion.getInstance().getSSID()) && WifiManagerWrapper.Companion.getInstance().getWifiConfiguration() != null) {
            Logger.logWarn(" BluetoothWifiFragment -> Wi-Fi " + WifiManagerWrapper.Companion.getInstance().getSSID() + " 连接结果:" + WifiManagerWrapper.Companion.getInstance().isWifiAvailable());
        }
        fragment.refreshDeviceList();
    }
}
