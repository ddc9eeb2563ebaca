package com.tencent.mna.utils.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.mocmna.framework.MnaContext;

/**
 * The phone's id and its installed apps' names.
 */
public class PhoneUtil {

    /** The Android id of the device; the app's device key when there is none. */
    public static String getDeviceId() {
        Context context = MnaContext.getApplicationContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? String.valueOf(MnaContext.getDeviceKey()) : id;
    }

    /** The installed app's label; the package name when it is not installed. */
    public static String getApplicationNameByPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        PackageManager pm = MnaContext.getApplicationContext().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
