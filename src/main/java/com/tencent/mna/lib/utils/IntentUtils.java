package com.tencent.mna.lib.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.Logger;

/**
 * Opening other apps.
 */
public class IntentUtils {

    /** Opens the URL (a web page or another app's scheme) in the app that handles it. */
    public static boolean jumpToOtherApp(String url, Context context) {
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.logWarn("IntentUtils no app for " + url);
            return false;
        }
    }
}
