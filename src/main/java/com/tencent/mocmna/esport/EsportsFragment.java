/*
 * Web view fragment that writes three cookies for the target host's cookie domain before each URL
 * load. The cookies hold an app id, a timestamp string and an HMAC-SHA1 signature of that
 * timestamp, keyed by a configured secret. No cookies are set when the URL has no host or when
 * getCookieDomain returns an empty domain. newInstance2 passes the URL in through the fragment
 * arguments.
 */
package com.tencent.mocmna.esport;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.mna.ext.Config;
import com.tencent.mna.webview.WebviewFragment;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EsportsFragment extends WebviewFragment {
    private static final String defaultKey = "YOUR_ESPORT_KEY";

    public static EsportsFragment newInstance2(String url) {
        // The URL is stored in the arguments under "url" so it survives the fragment being
        // recreated by the framework.
        EsportsFragment frg = new EsportsFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        frg.setArguments(args);
        return frg;
    }

    @Override
    protected void actionBeforeLoadURL(String url) {
        super.actionBeforeLoadURL(url);
        Uri uri = Uri.parse(url);
        // Uri.parse accepts any string, so a relative or malformed URL shows up here as a null
        // host and gets no cookies.
        if (uri.getHost() == null) {
            return;
        }

        String host = uri.getHost().toLowerCase();

            CookieManager cookieManager = CookieManager.getInstance();

            String domainStr = getCookieDomain(host);
            // Only hosts that map to a non-empty cookie domain receive the signature cookies.
            if (TextUtils.isEmpty(domainStr)) {
                return;
            }

            // Appends three zeros to the millisecond clock as text, so 1234 ms becomes "1234000";
            // the signed string and the original_string cookie both come from this one value and
            // therefore always match.
            String currentTime = System.currentTimeMillis() + "000";
            String signature = generateSignature(currentTime);
            Log.d("CurrentTime",currentTime);
            // Each cookie carries the domain from getSetCookieString and lasts 86400 seconds (one
            // day); sync afterwards persists all three before the page loads.
            cookieManager.setCookie(url,getSetCookieString("app_id","YOUR_APP_ID", domainStr) + "; MAX-Age=86400");
            cookieManager.setCookie(url,getSetCookieString("original_string",currentTime, domainStr) + "; MAX-Age=86400");
            cookieManager.setCookie(url,getSetCookieString("signature",signature, domainStr) + "; MAX-Age=86400");
            CookieSyncManager.getInstance().sync();
    }

    /**
     * Returns the Base64 HMAC-SHA1 of the UTF-8 bytes of time, with no line wraps, keyed by the
     * KEY_ESPORT_KEY config value or defaultKey. Any exception yields an empty string, which is
     * still sent as the signature cookie.
     */
    private String generateSignature(String time) {
        Mac mac = null;
        try {
            String secret;
            mac = Mac.getInstance("HmacSHA1");
            secret = Config.readConfig("KEY_ESPORT_KEY", defaultKey);
            SecretKeySpec signingKey = new SecretKeySpec(secret.getBytes("UTF-8"), mac.getAlgorithm());

            mac.init(signingKey);

            byte[] rawHmac = mac.doFinal(time.getBytes("UTF-8"));

            return Base64.encodeToString(rawHmac, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
