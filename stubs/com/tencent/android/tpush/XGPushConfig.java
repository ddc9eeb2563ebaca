// Stand-in for the XG push SDK's com.tencent.android.tpush.XGPushConfig (not the SDK's code): written
// from the app's callers; it only keeps the settings.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    private static volatile boolean debug;

    public static void enableDebug(Context context, boolean debugMode) {
        debug = debugMode;
    }

    public static boolean isEnableDebug(Context context) {
        return debug;
    }
}
