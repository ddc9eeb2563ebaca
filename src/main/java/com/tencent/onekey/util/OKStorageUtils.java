package com.tencent.onekey.util;

import android.content.Context;

/**
 * Boolean settings of the one-key helper, kept in a SharedPreferences file per name.
 */
public class OKStorageUtils {

    public static boolean getBooleanConfig(Context context, String file, String key, boolean defValue) {
        if (context == null) {
            return defValue;
        }
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setBooleanConfig(Context context, String file, String key, boolean value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
