// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt), which is not used here: it hands
// on to Android's own android.webkit classes. Only the members that the app's code uses.
package com.tencent.smtt.sdk;

/** Cookies of the web views: Android's CookieManager. */
public class CookieManager {
    private static final CookieManager instance = new CookieManager();

    public static CookieManager getInstance() {
        return instance;
    }

    public void setCookie(String url, String value) {
        android.webkit.CookieManager.getInstance().setCookie(url, value);
    }

    public String getCookie(String url) {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }
}
