// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt), which is not used here: it hands
// on to Android's own android.webkit classes. Only the members that the app's code uses.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/** A response that the app gives in place of a network load. */
public class WebResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    /** The same response for Android's WebView. */
    public android.webkit.WebResourceResponse toAndroid() {
        return new android.webkit.WebResourceResponse(mimeType, encoding, data);
    }
}
