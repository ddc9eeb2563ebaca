package com.tencent.mna.utils.device;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mna.utils.network.WifiUtil;

import java.util.List;

/**
 * The device and its current network as last seen (the static fields, kept up to date by the
 * network monitor), and readers of the Wi-Fi and cell state. Net types are NetworkUtil's codes.
 */
public class DeviceInfo {
    public static volatile int NetType = NetworkUtil.NET_TYPE_NONE;
    public static volatile String CellId = "-1_-1_-1_-1";
    public static volatile String WifiBssid = "unknown";
    public static volatile String WifiSsid = "";
    public static volatile int WifiStrength;
    public static volatile int WifiStrengthLevel;
    public static volatile int MobileStrength;
    public static volatile int MobileStrengthLevel = -1;

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isWiFiNetWork(int netType) {
        return netType == NetworkUtil.NET_TYPE_WIFI;
    }

    public static boolean isMobileNetWork(int netType) {
        return netType == NetworkUtil.NET_TYPE_2G || netType == NetworkUtil.NET_TYPE_3G
                || netType == NetworkUtil.NET_TYPE_4G || netType == NetworkUtil.NET_TYPE_5G;
    }

    public static boolean isNetWorkOffline(int netType) {
        return netType <= NetworkUtil.NET_TYPE_NONE;
    }

    /** The net type; a phone whose only Wi-Fi is the auxiliary one (a valid wifiAuxiliaryIp) counts as on Wi-Fi. */
    public static int getNetworkType(Context context, String wifiAuxiliaryIp) {
        int type = NetworkUtil.getNetworkType(context);
        if (type == NetworkUtil.NET_TYPE_NONE && IpUtils.isValidIpv4Address(wifiAuxiliaryIp)) {
            return NetworkUtil.NET_TYPE_WIFI;
        }
        return type;
    }

    public static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static String getWiFiBssID(WifiManager wifiManager) {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null || info.getBSSID() == null ? "unknown" : info.getBSSID();
    }

    public static String getWifiSsid(WifiManager wifiManager) {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? "" : WifiUtil.removeQuotes(info.getSSID());
    }

    public static int getWifiRssi(WifiManager wifiManager) {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? 0 : info.getRssi();
    }

    public static String getGatewayIp(WifiManager wifiManager) {
        DhcpInfo dhcp = wifiManager == null ? null : wifiManager.getDhcpInfo();
        return dhcp == null || dhcp.gateway == 0 ? "" : IpUtils.ipn2s(dhcp.gateway);
    }

    /** Wi-Fi RSSI (dBm) in levels 0-4. */
    public static int getWifiSignalLevel(int rssi) {
        return WifiManager.calculateSignalLevel(rssi, 5);
    }

    /** Mobile signal (dBm) in levels 0-4. */
    public static int getMobileSignalLevel(int dbm) {
        if (dbm >= -85) {
            return 4;
        }
        if (dbm >= -95) {
            return 3;
        }
        if (dbm >= -105) {
            return 2;
        }
        if (dbm >= -115) {
            return 1;
        }
        return 0;
    }

    /** "mcc_mnc_area_cell" of the registered cell; "-1_-1_-1_-1" when unknown. */
    public static String getPhoneCellInfo(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> cells = tm == null ? null : tm.getAllCellInfo();
            if (cells != null) {
                for (CellInfo cell : cells) {
                    if (!cell.isRegistered()) {
                        continue;
                    }
                    if (cell instanceof CellInfoLte) {
                        CellIdentityLte id = ((CellInfoLte) cell).getCellIdentity();
                        return id.getMccString() + "_" + id.getMncString() + "_" + id.getTac() + "_" + id.getCi();
                    }
                    if (cell instanceof CellInfoNr) {
                        CellIdentityNr id = (CellIdentityNr) ((CellInfoNr) cell).getCellIdentity();
                        return id.getMccString() + "_" + id.getMncString() + "_" + id.getTac() + "_" + id.getNci();
                    }
                    if (cell instanceof CellInfoWcdma) {
                        CellIdentityWcdma id = ((CellInfoWcdma) cell).getCellIdentity();
                        return id.getMccString() + "_" + id.getMncString() + "_" + id.getLac() + "_" + id.getCid();
                    }
                    if (cell instanceof CellInfoGsm) {
                        CellIdentityGsm id = ((CellInfoGsm) cell).getCellIdentity();
                        return id.getMccString() + "_" + id.getMncString() + "_" + id.getLac() + "_" + id.getCid();
                    }
                }
            }
        } catch (SecurityException e) {
            // no location permission
        }
        return "-1_-1_-1_-1";
    }
}
