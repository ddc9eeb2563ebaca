// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt), which is not used here: it hands
// on to Android's own android.webkit classes. Only the members that the app's code uses.
package com.tencent.smtt.sdk;

/** MIME types by file extension: Android's MimeTypeMap. */
public class MimeTypeMap {
    private static final MimeTypeMap singleton = new MimeTypeMap();

    public static MimeTypeMap getSingleton() {
        return singleton;
    }

    public static String getFileExtensionFromUrl(String url) {
        return android.webkit.MimeTypeMap.getFileExtensionFromUrl(url);
    }

    public String getMimeTypeFromExtension(String extension) {
        return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
