package com.tencent.mna.lib.devices;

import android.os.Build;

import java.util.Locale;

/**
 * Vendors whose phones can run two Wi-Fi connections at once (Android 10 and later).
 */
public class ManufacturerUtil {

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

    public static boolean isSupportDualWifiDeviceOfXiaomi() {
        return dualWifiSdk() && isVendor("xiaomi", "redmi");
    }

    public static boolean isSupportDualWifiDeviceOfVivo() {
        return dualWifiSdk() && isVendor("vivo", "iqoo");
    }

    public static boolean isSupportDualWifiDeviceOfOppo() {
        return dualWifiSdk() && isVendor("oppo", "realme", "oneplus");
    }

    public static boolean isSupportDualWifiDeviceOfAsus() {
        return isVendor("asus");
    }
}
