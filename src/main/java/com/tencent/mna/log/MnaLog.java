package com.tencent.mna.log;

import unnamed.Logger;

/**
 * Log entry of the game helper: messages go to the app log under a fixed tag.
 */
public class MnaLog {
    private static final String TAG_HELPER = "GameHelper";

    public static void logHelper(String msg) {
        Logger.logInfoTagged(TAG_HELPER, msg);
    }
}
