package com.tencent.mna.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Share channels that need no outside app.
 */
public class LibShare {

    /** The "copy link" channel: puts the text (a link and its words) on the clipboard. */
    public static void shareToLink(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("link", content));
        }
    }
}
