package com.tencent.mna.update;

import android.os.Build;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.devices.DualWifiUtils;
import com.tencent.mna.lib.devices.ManufacturerUtil;
import com.tencent.mocmna.framework.MnaContext;

import java.util.Locale;

/**
 * Device models with special handling: the special models (the cloud setting "specialModels",
 * models split by ';'), which serve the acceleration API and need no keep-alive guide, Asus phones,
 * and dual Wi-Fi phones.
 */
public class SpecialModelUtils {
    private static final String KEY_SPECIAL_MODELS = "specialModels";

    /** Whether this model is one of the special models. */
    public static boolean isSurport() {
        String models = Config.readConfig(KEY_SPECIAL_MODELS, "");
        String model = Build.MODEL == null ? "" : Build.MODEL.trim().toLowerCase(Locale.US);
        for (String m : models.split(";")) {
            if (!m.trim().isEmpty() && m.trim().toLowerCase(Locale.US).equals(model)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAsusDevice() {
        return ManufacturerUtil.isSupportDualWifiDeviceOfAsus();
    }

    /** Whether this phone can run two Wi-Fi connections at once. */
    public static boolean isSurportDualWifi() {
        return DualWifiUtils.isDualWifiSupportedForAsus()
                || DualWifiUtils.isDualWifiSupportedForXiaomi(MnaContext.getApplicationContext())
                || DualWifiUtils.isDualWifiSupportedForVivo(MnaContext.getApplicationContext())
                || DualWifiUtils.isDualWifiSupportedForOppo(MnaContext.getApplicationContext());
    }
}
