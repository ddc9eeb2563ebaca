package com.tencent.mna.utils.manufacturer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.mna.ext.Config;
import com.tencent.mocmna.framework.MnaContext;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DataEntry;
import unnamed.Logger;

/**
 * Dual Wi-Fi across vendors (Xiaomi, OPPO, vivo, Black Shark, Meizu): whether the phone has a
 * second Wi-Fi (the wlan1 interface) and whether it is on, the cloud's white list of supported
 * devices ("dualWifiWhiteList": "brand:model" entries split by ';'), and the settings pages. The
 * second connection's own details are vendor system calls that public Android does not offer:
 * they come back empty.
 */
public class VendorUtils {
    private static final String AUX_INTERFACE = "wlan1";
    private static final String KEY_WHITE_LIST = "dualWifiWhiteList";
    /** Entries "model|package|ms" split by ';': a game's delay limit on a model. */
    private static final String KEY_EXCEPTION_DELAY_STD = "exceptionDelayStd";
    private static final int DEFAULT_EXCEPTION_DELAY_STD = 200;

    private static boolean isVendor(String... names) {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        String b = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.US);
        for (String name : names) {
            if (m.contains(name) || b.contains(name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean dualWifiSdk() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    private static boolean hasAuxInterface() {
        try {
            return NetworkInterface.getByName(AUX_INTERFACE) != null;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isAuxUp() {
        try {
            NetworkInterface nif = NetworkInterface.getByName(AUX_INTERFACE);
            return nif != null && nif.isUp();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isModelSurportForXiaomi() {
        return dualWifiSdk() && isVendor("xiaomi", "redmi");
    }

    public static boolean isModelSurportForBlackShark() {
        return dualWifiSdk() && isVendor("blackshark", "black shark");
    }

    public static boolean isModelSurportDualWifiForOppo() {
        return dualWifiSdk() && isVendor("oppo", "realme", "oneplus");
    }

    public static boolean isModelSurportDualWifiForVivo() {
        return dualWifiSdk() && isVendor("vivo", "iqoo");
    }

    public static boolean isModelSurportDualWifiForMeizu() {
        return dualWifiSdk() && isVendor("meizu");
    }

    public static boolean isDualWifiSupportedForOppo(Context context) {
        return isModelSurportDualWifiForOppo() && hasAuxInterface();
    }

    public static boolean isDualWifiSupportedForBlackshark(Context context) {
        return isModelSurportForBlackShark() && hasAuxInterface();
    }

    public static boolean isDualWifiSupportedForMeizu(Context context) {
        return isModelSurportDualWifiForMeizu() && hasAuxInterface();
    }

    /** The phone has a second Wi-Fi, whatever its vendor. */
    public static boolean isDualWifiSupported(Context context) {
        return isManufacturerDualWifiSupport() && hasAuxInterface();
    }

    /** The phone is of a dual Wi-Fi vendor. */
    public static boolean isManufacturerDualWifiSupport() {
        return isModelSurportForXiaomi() || isModelSurportForBlackShark() || isModelSurportDualWifiForOppo()
                || isModelSurportDualWifiForVivo() || isModelSurportDualWifiForMeizu();
    }

    public static boolean getDualWifiEnabledStateForXiaomo(Context context) {
        return isModelSurportForXiaomi() && isAuxUp();
    }

    public static boolean getDualWifiEnabledStateForBlackshark(Context context) {
        return isModelSurportForBlackShark() && isAuxUp();
    }

    public static boolean getDualWifiEnabledStateForOppo(Context context) {
        return isModelSurportDualWifiForOppo() && isAuxUp();
    }

    public static boolean getDualWifiEnabledStateForVivo(Context context) {
        return isModelSurportDualWifiForVivo() && isAuxUp();
    }

    public static boolean getDualWifiEnabledStateForMeizu(Context context) {
        return isModelSurportDualWifiForMeizu() && isAuxUp();
    }

    public static boolean isDualWifiEnabledForVivo(Context context) {
        return getDualWifiEnabledStateForVivo(context);
    }

    /** The second Wi-Fi's SSID (a vendor system call): "" here. */
    public static String getDualWifiSsidForOppo(Context context) {
        return "";
    }

    public static String getDualWifiSsidForXiaomi(Context context) {
        return "";
    }

    public static String getAuxWifiSsidForBlackshark(Context context) {
        return "";
    }

    /** The second Wi-Fi's connection (a vendor system call): null here. */
    public static WifiInfo getAuxWifiConnectionInfoForVivo(Context context) {
        return null;
    }

    public static WifiInfo getAuxWifiConnectionInfoForBlackshark(Context context) {
        return null;
    }

    public static WifiInfo getAuxWifiConnectionInfoForMeizu(Context context) {
        return null;
    }

    public static int getAuxWifiTransportTypeForBlackShark() {
        return NetworkCapabilities.TRANSPORT_WIFI;
    }

    public static int getAuxWifiTransportTypeForMeizu() {
        return NetworkCapabilities.TRANSPORT_WIFI;
    }

    /** The devices of the cloud's white list ("brand:model"). */
    public static List<String> getManufacturerDualWifiWihteListDevices() {
        List<String> list = new ArrayList<>();
        for (String entry : Config.readConfig(KEY_WHITE_LIST, "").split(";")) {
            if (!TextUtils.isEmpty(entry.trim())) {
                list.add(entry.trim());
            }
        }
        return list;
    }

    /** Whether this phone (brand and model) is on the white list. */
    public static boolean isManufacturerDualWifiWihteListSupport() {
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        for (String entry : getManufacturerDualWifiWihteListDevices()) {
            String[] parts = entry.split(":", 2);
            if (parts.length == 2 && parts[0].trim().equalsIgnoreCase(brand) && parts[1].trim().equalsIgnoreCase(model)) {
                return true;
            }
        }
        return false;
    }

    /** The white list as entries to show: title the model, value the brand. */
    public static List<DataEntry> getManufacturerDualWifiDeviceInfoWihteList(List<String> whiteList) {
        List<DataEntry> entries = new ArrayList<>();
        if (whiteList == null) {
            return entries;
        }
        for (String device : whiteList) {
            String[] parts = device.split(":", 2);
            DataEntry entry = new DataEntry();
            entry.value = parts[0].trim();
            entry.title = parts.length == 2 ? parts[1].trim() : parts[0].trim();
            entry.id = device;
            entries.add(entry);
        }
        return entries;
    }

    /** The delay (ms) above which a game's delay counts as abnormal on this model. */
    public static int getExceptionDelayStd(String packageName) {
        String model = Build.MODEL == null ? "" : Build.MODEL;
        for (String entry : Config.readConfig(KEY_EXCEPTION_DELAY_STD, "").split(";")) {
            String[] parts = entry.split("\\|");
            if (parts.length == 3 && parts[0].trim().equalsIgnoreCase(model) && parts[1].trim().equals(packageName)) {
                try {
                    return Integer.parseInt(parts[2].trim());
                } catch (NumberFormatException e) {
                    break;
                }
            }
        }
        return DEFAULT_EXCEPTION_DELAY_STD;
    }

    private static void openSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            MnaContext.getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logWarn("VendorUtils no Wi-Fi settings page");
        }
    }

    /** Opens the page where the second Wi-Fi is switched on. */
    public static void openDualWifiSwitchActivity() {
        openSettings();
    }

    /** Opens the page where the second Wi-Fi's network is chosen. */
    public static void openMinorWifiSettingActivity() {
        openSettings();
    }
}
