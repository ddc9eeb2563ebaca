package com.tencent.mocmna.framework.webview.jsbridge;

import android.app.Activity;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;

import unnamed.Logger;

/**
 * Receives a page's bridge calls: "jsbridge://method?callbackId=..&ssoPkgid=..&..." runs the
 * proxy's public method(Uri, int ssoPkgid, String url, String callbackId); the method answers
 * through mJsBridge.
 */
public class BaseJsBridgeProxy {
    public static final String SCHEME = "jsbridge";

    protected final WebView mWebView;
    protected final Activity mActivity;
    protected final JsBridge mJsBridge;

    public BaseJsBridgeProxy(WebView webview, Activity activity) {
        this.mWebView = webview;
        this.mActivity = activity;
        this.mJsBridge = new JsBridge(webview);
    }

    /** Runs the bridge call named by the link; unknown methods answer code -2. */
    public void invoke(Uri uri) {
        String method = uri.getHost();
        String callbackId = uri.getQueryParameter("callbackId");
        int ssoPkgid = 0;
        try {
            ssoPkgid = Integer.parseInt(uri.getQueryParameter("ssoPkgid"));
        } catch (NumberFormatException e) {
            // absent: 0
        }
        String url = mWebView.getUrl();
        try {
            Method m = getClass().getMethod(method, Uri.class, int.class, String.class, String.class);
            m.invoke(this, uri, ssoPkgid, url, callbackId);
        } catch (NoSuchMethodException e) {
            Logger.logWarn("JsBridge: no method " + method);
            mJsBridge.callbackWithCode(callbackId, ssoPkgid, url, JsBridge.CODE_NO_METHOD);
        } catch (Exception e) {
            Logger.logError("JsBridge: " + method + " failed: " + e);
            mJsBridge.callbackWithCode(callbackId, ssoPkgid, url, JsBridge.CODE_FAILED);
        }
    }
}
