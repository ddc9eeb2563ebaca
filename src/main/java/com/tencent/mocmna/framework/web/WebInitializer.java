package com.tencent.mocmna.framework.web;

import android.content.Context;
import android.webkit.CookieManager;

import unnamed.Logger;

/**
 * Prepares the web views' shared state: cookies on, so pages keep the login cookies.
 */
public class WebInitializer {

    public static void init(Context context) {
        CookieManager.getInstance().setAcceptCookie(true);
        Logger.logWarn("WebInitializer: web ready for " + context.getPackageName());
    }
}
