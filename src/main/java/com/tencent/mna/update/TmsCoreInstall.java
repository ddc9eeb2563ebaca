package com.tencent.mna.update;

import android.content.Context;

import unnamed.Logger;

/**
 * Set-up of the silent ("no UI") update path. That path installs through Tencent's TMS core
 * SDK, which cannot be had; this keeps the context it would be started with.
 */
public class TmsCoreInstall {
    private static Context sContext;

    public static void initAntarcticContext(Context context) {
        sContext = context.getApplicationContext();
        Logger.logWarn("TmsCoreInstall initAntarcticContext: TMS core SDK not present, silent install unavailable");
    }

}
