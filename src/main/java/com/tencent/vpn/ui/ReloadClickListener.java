/*
 * Reloads the WebView captured at construction when the error layout this handler is attached to
 * is clicked.
 */
package com.tencent.vpn.ui;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

class ReloadClickListener implements View.OnClickListener {
    final ErrorLoadingWebViewClient owner;
    final WebView webView;

    ReloadClickListener(ErrorLoadingWebViewClient owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public void onClick(View view) {
        webView.reload();
    }
}
