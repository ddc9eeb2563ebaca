package com.tencent.mna.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The device's networks: the app's net type codes and the data paths ("dt types") that are up,
 * read from the network interfaces.
 */
public class NetworkUtil {
    // Net type codes (as WifiManagerWrapper.getNetType gives them).
    public static final int NET_TYPE_NONE = 0;
    public static final int NET_TYPE_2G = 1;
    public static final int NET_TYPE_3G = 2;
    public static final int NET_TYPE_4G = 3;
    public static final int NET_TYPE_WIFI = 4;
    public static final int NET_TYPE_ETHERNET = 5;
    public static final int NET_TYPE_BLUETOOTH = 6;
    public static final int NET_TYPE_5G = 7;

    // Data path bits of DtTypeInfo.dtType.
    public static final int DT_VPN = 1;
    public static final int DT_MOBILE = 2;
    public static final int DT_WIFI = 4;
    public static final int DT_ETHERNET = 8;
    public static final int DT_BLUETOOTH = 16;
    public static final int DT_WIFI_AUXILIARY = 32;
    public static final int DT_BLUETOOTH_AUXILIARY = 64;

    private static final Pattern MAC = Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}$");

    /** The data paths that are up (dtType bits) and the IPv4 address of each. */
    public static class DtTypeInfo {
        public int dtType;
        public String vpnIp = "";
        public String mobileIp = "";
        public String wifiIp = "";
        public String ethIp = "";
        public String bluetoothIp = "";
        public String wifiAuxiliaryIp = "";
        public String bluetoothAuxiliaryIp = "";

        @Override
        public String toString() {
            return "DtTypeInfo{dtType=" + dtType + ", vpnIp=" + vpnIp + ", mobileIp=" + mobileIp + ", wifiIp="
                    + wifiIp + ", ethIp=" + ethIp + ", bluetoothIp=" + bluetoothIp + ", wifiAuxiliaryIp="
                    + wifiAuxiliaryIp + ", bluetoothAuxiliaryIp=" + bluetoothAuxiliaryIp + "}";
        }
    }

    /** Whether the bit(s) of dtFlag are set in dtType. */
    public static boolean checkDtTypeAvailable(int dtType, int dtFlag) {
        return (dtType & dtFlag) == dtFlag;
    }

    private static String ipv4Of(NetworkInterface nif) {
        for (InetAddress address : Collections.list(nif.getInetAddresses())) {
            if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                return address.getHostAddress();
            }
        }
        return "";
    }

    /** The first IPv4 address of the interfaces whose names start with one of the prefixes; "" when none is up. */
    private static String interfaceIp(String... prefixes) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp()) {
                    continue;
                }
                String name = nif.getName().toLowerCase(Locale.US);
                for (String prefix : prefixes) {
                    if (name.startsWith(prefix)) {
                        String ip = ipv4Of(nif);
                        if (!TextUtils.isEmpty(ip)) {
                            return ip;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }

    /** Reads the interfaces: tun (VPN), rmnet/ccmni/pdp (mobile), wlan0, eth, bt-pan/bnep (Bluetooth), wlan1, bt-pan1. */
    public static DtTypeInfo getDtTypeInfo(Context context) {
        DtTypeInfo info = new DtTypeInfo();
        info.vpnIp = interfaceIp("tun", "ppp");
        info.mobileIp = interfaceIp("rmnet", "ccmni", "pdp", "v4-rmnet", "seth");
        info.wifiIp = interfaceIp("wlan0");
        info.ethIp = interfaceIp("eth");
        info.bluetoothIp = interfaceIp("bt-pan", "bnep0");
        info.wifiAuxiliaryIp = interfaceIp("wlan1");
        info.bluetoothAuxiliaryIp = interfaceIp("bnep1");
        if (!info.vpnIp.isEmpty()) info.dtType |= DT_VPN;
        if (!info.mobileIp.isEmpty()) info.dtType |= DT_MOBILE;
        if (!info.wifiIp.isEmpty()) info.dtType |= DT_WIFI;
        if (!info.ethIp.isEmpty()) info.dtType |= DT_ETHERNET;
        if (!info.bluetoothIp.isEmpty()) info.dtType |= DT_BLUETOOTH;
        if (!info.wifiAuxiliaryIp.isEmpty()) info.dtType |= DT_WIFI_AUXILIARY;
        if (!info.bluetoothAuxiliaryIp.isEmpty()) info.dtType |= DT_BLUETOOTH_AUXILIARY;
        return info;
    }

    /**
     * Fits the data paths to the current net type: on Wi-Fi an auxiliary Wi-Fi alone stands in for
     * the main one; off Wi-Fi the Wi-Fi paths are not usable.
     */
    public static DtTypeInfo correctCurrentDtType(DtTypeInfo info, int netType) {
        if (info == null) {
            return null;
        }
        if (isWifiNet(netType)) {
            if (!checkDtTypeAvailable(info.dtType, DT_WIFI) && checkDtTypeAvailable(info.dtType, DT_WIFI_AUXILIARY)) {
                info.wifiIp = info.wifiAuxiliaryIp;
                info.wifiAuxiliaryIp = "";
                info.dtType = (info.dtType | DT_WIFI) & ~DT_WIFI_AUXILIARY;
            }
        } else {
            info.dtType &= ~(DT_WIFI | DT_WIFI_AUXILIARY);
        }
        return info;
    }

    public static String getWlan1Ip() {
        return interfaceIp("wlan1");
    }

    public static String getMobileLocalIp(Context context) {
        return interfaceIp("rmnet", "ccmni", "pdp", "v4-rmnet", "seth");
    }

    /** The VPN interface's address; "" when no VPN is up. */
    public static String getVpnIp(Context context) {
        return interfaceIp("tun", "ppp");
    }

    public static boolean isWifiNet(int netType) {
        return netType == NET_TYPE_WIFI;
    }

    public static boolean isEtherNet(int netType) {
        return netType == NET_TYPE_ETHERNET;
    }

    public static boolean isNetworkConnected(int netType) {
        return netType != NET_TYPE_NONE && netType >= 0;
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        Network network = cm.getActiveNetwork();
        return network == null ? null : cm.getNetworkCapabilities(network);
    }

    private static boolean hasTransport(Context context, int transport) {
        if (context == null) {
            return false;
        }
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(transport);
    }

    public static boolean isWifiNet(Context context) {
        return hasTransport(context, NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean isMobileNet(Context context) {
        return hasTransport(context, NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /** Whether the net type (NET_TYPE_*) is a cellular one. */
    public static boolean isMobileNet(int netType) {
        return netType == NET_TYPE_2G || netType == NET_TYPE_3G || netType == NET_TYPE_4G || netType == NET_TYPE_5G;
    }

    public static boolean isEtherNet(Context context) {
        return hasTransport(context, NetworkCapabilities.TRANSPORT_ETHERNET);
    }

    public static boolean isBluetoothNet(Context context) {
        return hasTransport(context, NetworkCapabilities.TRANSPORT_BLUETOOTH);
    }

    /** The mobile generation of the data network: NET_TYPE_2G/3G/4G/5G, or NET_TYPE_NONE. */
    public static int getNetworkState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return NET_TYPE_NONE;
        }
        int type;
        try {
            type = tm.getDataNetworkType();
        } catch (SecurityException e) {
            return NET_TYPE_NONE;
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NET_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NET_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NET_TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NET_TYPE_5G;
            default:
                return NET_TYPE_NONE;
        }
    }

    /** The app's net type code of the active network. */
    public static int getNetworkType(Context context) {
        if (isWifiNet(context)) {
            return NET_TYPE_WIFI;
        }
        if (isEtherNet(context)) {
            return NET_TYPE_ETHERNET;
        }
        if (isBluetoothNet(context)) {
            return NET_TYPE_BLUETOOTH;
        }
        if (isMobileNet(context)) {
            int state = getNetworkState(context);
            return state == NET_TYPE_NONE ? NET_TYPE_4G : state;
        }
        return NET_TYPE_NONE;
    }

    /** The Wi-Fi signal in levels 0-4. */
    public static int getSignalLevel(Context context, int rssi) {
        return WifiManager.calculateSignalLevel(rssi, 5);
    }

    /** The operator of a mobile set id: 1 China Telecom, 2 China Unicom, 3 China Mobile (last digit). */
    public static String getOperatorName(int mutisetId) {
        switch (Math.abs(mutisetId) % 10) {
            case 1:
                return "电信";
            case 2:
                return "联通";
            case 3:
                return "移动";
            default:
                return "其他";
        }
    }

    /** A MAC address: six hex pairs split by ':' or '-', not all zeros. */
    public static boolean isValidMac(String mac) {
        return mac != null && MAC.matcher(mac).matches() && !mac.replace(":", "").replace("-", "").matches("0+");
    }
}
