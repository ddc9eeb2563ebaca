/*
 * Clickable text span in BluetoothWifiFragment that opens a QQ chat with a fixed number through
 * QQHelper.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.mna.lib.utils.application.QQHelper;

class QqChatLinkSpan extends ClickableSpan {
    final BluetoothWifiFragment fragment;

    QqChatLinkSpan(BluetoothWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        // Turns off the underline that ClickableSpan draws by default, so the link text looks like
        // the surrounding text apart from its other paint settings.
        textPaint.setUnderlineText(false);
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        QQHelper.openQQChat(this.fragment.getActivity(), "1000000001");
    }
}
