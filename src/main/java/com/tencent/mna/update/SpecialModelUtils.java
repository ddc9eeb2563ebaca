package com.tencent.mna.update;

import android.os.Build;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.devices.DualWifiUtils;
import com.tencent.mna.lib.devices.ManufacturerUtil;
import com.tencent.mocmna.framework.MnaContext;

import java.util.Locale;

/**
 * Device models with special handling: models where the acceleration is not offered (the cloud
 * setting "unsupportModels", models split by ';'), Asus phones, and dual Wi-Fi phones.
 */
public class SpecialModelUtils {
    private static final String KEY_UNSUPPORTED_MODELS = "unsupportModels";

    /** Whether this model is offered the acceleration. */
    public static boolean isSurport() {
        String models = Config.readConfig(KEY_UNSUPPORTED_MODELS, "");
        String model = Build.MODEL == null ? "" : Build.MODEL.trim().toLowerCase(Locale.US);
        for (String m : models.split(";")) {
            if (!m.trim().isEmpty() && m.trim().toLowerCase(Locale.US).equals(model)) {
                return false;
            }
        }
        return true;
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
