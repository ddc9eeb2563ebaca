/*
 * Span for text that, when tapped, asks the About activity to open its url under its title, and
 * that is drawn without link styling.
 */
package com.tencent.mocmna.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

// Clickable link without underline that opens a url.
class AboutLinkSpan extends ClickableSpan {

    private final AboutActivity activity;
    private final String url;
    private final String title;

    AboutLinkSpan(AboutActivity aboutActivity, String url, String title) {
        activity = aboutActivity;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        activity.gotoUrl(url, title);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super skips ClickableSpan's default styling, so the text keeps its normal
        // color as well as losing the underline.
        ds.setUnderlineText(false);
    }
}
