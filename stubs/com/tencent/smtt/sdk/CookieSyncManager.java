// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt), which is not used here: it hands
// on to Android's own android.webkit classes. Only the members that the app's code uses.
package com.tencent.smtt.sdk;

/** Writes the cookies to storage: Android's CookieManager.flush(). */
public class CookieSyncManager {
    private static final CookieSyncManager instance = new CookieSyncManager();

    public static CookieSyncManager getInstance() {
        return instance;
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
