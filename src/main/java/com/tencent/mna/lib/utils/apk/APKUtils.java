package com.tencent.mna.lib.utils.apk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;

/**
 * Helpers for starting other apps.
 */
public class APKUtils {

    /** Starts the intent; outside an activity it gets a new task. Returns false if it failed. */
    public static boolean startIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logWarn("APKUtils startIntent failed: " + e);
            return false;
        }
    }
}
