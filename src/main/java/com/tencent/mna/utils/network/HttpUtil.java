package com.tencent.mna.utils.network;

import com.tencent.mna.lib.utils.request.URLUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.Logger;

/**
 * Blocking HTTP GETs of small files (call off the main thread).
 */
public class HttpUtil {
    private static final int TIMEOUT_MS = 10000;

    /** The body of a 2xx answer; null on any failure. */
    public static byte[] getByteArray(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setUseCaches(false);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                Logger.logWarn("HttpUtil get " + url + " code " + code);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } catch (Exception e) {
            Logger.logWarn("HttpUtil get " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The body as UTF-8 text; "" on any failure. */
    public static String get(String url) {
        byte[] data = getByteArray(url);
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    /** The same URL made new to caches on the way (a time parameter added), for a retry. */
    public static String getNewReqUrl(String url) {
        return URLUtils.marge(url, "t=" + System.currentTimeMillis());
    }
}
