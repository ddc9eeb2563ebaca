package com.tencent.onekey.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime permission checks of the one-key helper.
 */
public class OKPermissionUtils {

    public static boolean verifyPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
