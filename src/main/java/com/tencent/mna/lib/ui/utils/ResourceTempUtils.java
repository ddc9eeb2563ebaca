package com.tencent.mna.lib.ui.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Helpers that turn resource-like text into what views show.
 */
public class ResourceTempUtils {
    /** Styled text from a small piece of HTML, such as {@code <font color='#44d99c'>Normal</font>}. */
    public static Spanned getSpannedTextByHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
