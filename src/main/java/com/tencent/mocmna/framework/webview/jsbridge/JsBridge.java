package com.tencent.mocmna.framework.webview.jsbridge;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a page's bridge call: runs window.MnaJsBridge.callback(callbackId, {code, data,
 * ssoPkgid}) in the page that made it. Code 0 is success.
 */
public class JsBridge {
    public static final int CODE_OK = 0;
    public static final int CODE_NO_METHOD = -2;
    public static final int CODE_FAILED = -3;

    private final WebView webView;

    public JsBridge(WebView webView) {
        this.webView = webView;
    }

    public void callbackWithCode(String callbackId, int ssoPkgid, String url, int code) {
        callback(callbackId, ssoPkgid, url, code, "");
    }

    public void callbackWithData(String callbackId, int ssoPkgid, String url, String data) {
        callback(callbackId, ssoPkgid, url, CODE_OK, data);
    }

    private void callback(String callbackId, int ssoPkgid, String url, int code, String data) {
        if (callbackId == null || webView == null) {
            return;
        }
        // A page that has moved on does not get the answer.
        if (url != null && !url.equals(webView.getUrl())) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("data", data);
            result.put("ssoPkgid", ssoPkgid);
        } catch (JSONException e) {
            return;
        }
        final String script = "javascript:window.MnaJsBridge&&window.MnaJsBridge.callback("
                + JSONObject.quote(callbackId) + "," + result + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }
}
