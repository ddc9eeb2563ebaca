package com.tencent.mna.lib.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

/**
 * Resources and HTML text for views.
 */
public class ResourceTempUtils {

    public static int getColor(Context context, int colorResId) {
        return context.getResources().getColor(colorResId, context.getTheme());
    }

    public static Drawable getDrawable(Context context, int drawableResId) {
        return context.getResources().getDrawable(drawableResId, context.getTheme());
    }

    /** The HTML (font colours, breaks...) as styled text. */
    public static Spanned getSpannedTextByHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
