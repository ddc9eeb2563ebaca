package com.tencent.mna.lib.devices;

import android.content.Context;
import android.net.NetworkCapabilities;

import java.net.NetworkInterface;

/**
 * The second Wi-Fi (the wlan1 interface) on the vendors' dual Wi-Fi phones.
 */
public class DualWifiUtils {
    private static final String AUX_INTERFACE = "wlan1";
    /** The type name that Asus gives the network of its second Wi-Fi. */
    private static final String ASUS_WLAN1_TYPE_NAME = "WLAN1";

    /** The phone has the second Wi-Fi interface. */
    private static boolean hasAuxInterface() {
        try {
            return NetworkInterface.getByName(AUX_INTERFACE) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The second Wi-Fi interface is up. */
    private static boolean isAuxInterfaceUp() {
        try {
            NetworkInterface nif = NetworkInterface.getByName(AUX_INTERFACE);
            return nif != null && nif.isUp();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isDualWifiSupportedForXiaomi(Context context) {
        return ManufacturerUtil.isSupportDualWifiDeviceOfXiaomi() && hasAuxInterface();
    }

    public static boolean isDualWifiSupportedForVivo(Context context) {
        return ManufacturerUtil.isSupportDualWifiDeviceOfVivo() && hasAuxInterface();
    }

    public static boolean isDualWifiSupportedForOppo(Context context) {
        return ManufacturerUtil.isSupportDualWifiDeviceOfOppo() && hasAuxInterface();
    }

    public static boolean isDualWifiSupportedForAsus() {
        return ManufacturerUtil.isSupportDualWifiDeviceOfAsus() && hasAuxInterface();
    }

    public static boolean isWifiEnabledForAsus() {
        return isDualWifiSupportedForAsus() && isAuxInterfaceUp();
    }

    public static String getDualWifiWLAN1TypeNameOfAsus() {
        return ASUS_WLAN1_TYPE_NAME;
    }

    /** The transport to request the second Wi-Fi network with. */
    public static int getAuxWifiTransportTypeForXiaomi() {
        return NetworkCapabilities.TRANSPORT_WIFI;
    }

    public static int getAuxWifiTransportTypeForVivo() {
        return NetworkCapabilities.TRANSPORT_WIFI;
    }
}
