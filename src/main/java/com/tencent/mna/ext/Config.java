package com.tencent.mna.ext;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mocmna.framework.MnaContext;

/**
 * The app's key/value settings (local and cloud-pushed), kept as text in SharedPreferences.
 */
public class Config {
    private static final String PREFS_NAME = "mna_config";

    private static SharedPreferences prefs() {
        return MnaContext.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or defaultValue when the key is absent. */
    public static String readConfig(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void writeConfig(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void writeConfig(String key, boolean value) {
        writeConfig(key, String.valueOf(value));
    }

    /** "true" or "1" (any case, trimmed) is on; an absent key gives defaultValue. */
    public static boolean isSwitchEnabled(String key, boolean defaultValue) {
        String value = prefs().getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        value = value.trim();
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
