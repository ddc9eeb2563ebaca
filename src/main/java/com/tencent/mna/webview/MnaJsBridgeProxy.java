/*
 * Handles two requests from web pages, each passed in as a Uri. shareMsg reads the title, desc,
 * url and imgUrl query parameters and opens a share panel. speak reads msg and says it aloud
 * through text-to-speech. Each replies through mJsBridge, passing back the callbackId, ssoPkgid
 * and url it was given: code -4 when a required parameter is empty or missing, otherwise empty
 * data.
 */
package com.tencent.mna.webview;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mna.share.activity.ShareUtil;
import com.tencent.mna.tts.MnaTTS;
import com.tencent.mocmna.framework.webview.jsbridge.BaseJsBridgeProxy;
import com.tencent.smtt.sdk.WebView;

public class MnaJsBridgeProxy extends BaseJsBridgeProxy {

    /**
     * Sent to pages as the JS bridge version inside WebviewFragment's user agent string.
     */
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";

    private static final String TAG = "JsBridgeProxy";

    public MnaJsBridgeProxy(WebView webview, Activity activity) {
        super(webview, activity);
    }

    /**
     * 分享消息
     */
    public void shareMsg(final Uri uri, final int ssoPkgid, final String url, final String callbackId) {
        String title = "";
        String description = "";
        String link = "";
        String image = "";
        // If any lookup throws, the values not yet read stay empty, so the request falls into the
        // -4 reply below.
        try {
            title = uri.getQueryParameter("title");
            description = uri.getQueryParameter("desc");
            link = Uri.decode(uri.getQueryParameter("url"));
            image = Uri.decode(uri.getQueryParameter("imgUrl"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // imgUrl is optional; only title, desc and url must be non-empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description) || TextUtils.isEmpty(link)) {
            this.mJsBridge.callbackWithCode(callbackId, ssoPkgid, url, -4);
        } else {
            ShareUtil.shareOnBottom(title, description, link, image);
            this.mJsBridge.callbackWithData(callbackId, ssoPkgid, url, "");
        }
    }

    /**
     * 语音播报
     */
    public void speak(final Uri uri, final int ssoPkgid, final String url, final String callbackId) {
        String msg = "";
        try {
            msg = uri.getQueryParameter("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(msg)) {
            this.mJsBridge.callbackWithCode(callbackId, ssoPkgid, url, -4);
        } else {
            MnaTTS.INSTANCE.speak(msg);
            this.mJsBridge.callbackWithData(callbackId, ssoPkgid, url, "");
        }
    }

}
