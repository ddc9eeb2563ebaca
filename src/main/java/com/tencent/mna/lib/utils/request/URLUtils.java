package com.tencent.mna.lib.utils.request;

import android.text.TextUtils;

/**
 * URL checks and query building.
 */
public class URLUtils {

    /** Whether the text is an http or https URL. */
    public static boolean isHTTPUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** The URL with the query text added (after '?' or '&'), before any '#fragment'. */
    public static String marge(String url, String query) {
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        if (url == null) {
            url = "";
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        String sep = url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + sep + query + fragment;
    }
}
