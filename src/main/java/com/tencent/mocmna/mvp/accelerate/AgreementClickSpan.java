/*
 * Clickable text span that asks the fragment to open an agreement page with the stored url and
 * title when it is tapped.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class AgreementClickSpan extends ClickableSpan {

    final AccelerateFragment fragment;
    final String title;
    final String url;

    AgreementClickSpan(AccelerateFragment fragment, String url, String title) {
        this.fragment = fragment;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        this.fragment.openAgreement(this.url, this.title);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // super is not called, so this span adds no underline and no link colour to the text.
        paint.setUnderlineText(false);
    }
}
