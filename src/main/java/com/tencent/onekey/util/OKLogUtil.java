package com.tencent.onekey.util;

import unnamed.Logger;

/**
 * Log of the one-key helper, tagged "OneKey".
 */
public class OKLogUtil {
    private static final String TAG = "OneKey";

    public static void d(String msg) {
        Logger.logDebugTagged(TAG, msg);
    }
}
