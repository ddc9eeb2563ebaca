/*
 * Overlays a loading layout and an error layout on a WebView while pages load. Each overlay is
 * built the first time it is needed as a ViewStub added to the WebView and inflated, and later
 * loads only toggle its visibility. onPageStarted shows the loading layout and clears the error
 * flag, onReceivedError shows the error layout and sets the flag, and onPageFinished hides the
 * loading layout and hides the error layout only if no error arrived since the last start. A click
 * on the error layout reloads the page.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import unnamed.R;

public class ErrorLoadingWebViewClient extends WebViewClient {

    private int errorLayoutResId;
    private int errorInflatedId;
    private int loadingLayoutResId;
    private int loadingInflatedId;
    private ViewStub errorStub;
    private ViewStub loadingStub;
    private Context context;

    /**
     * True from an error until the next page start; onPageFinished reads it to keep the error
     * layout up.
     */
    private boolean errorReceived = false;

    public ErrorLoadingWebViewClient(Context context, int errorLayoutResId, int errorInflatedId, int loadingLayoutResId, int loadingInflatedId) {
        this.context = context;
        this.errorLayoutResId = errorLayoutResId;
        this.errorInflatedId = errorInflatedId;

        this.loadingLayoutResId = loadingLayoutResId;
        this.loadingInflatedId = loadingInflatedId;


    }

    public ErrorLoadingWebViewClient(Context context) {
        // Uses the default error and loading layouts and their ids.
        this(context, R.layout.webview_error, R.id.webview_error_layout, R.layout.webview_load, R.id.webview_load_layout);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (errorStub == null) {
            errorStub = new ViewStub(context);
            errorStub.setInflatedId(errorInflatedId);
            errorStub.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LayoutInflater inflater = LayoutInflater.from(context);
            errorStub.setLayoutInflater(inflater);
            errorStub.setLayoutResource(errorLayoutResId);
            errorStub.setClickable(true);

            view.addView(errorStub);
            View layout = errorStub.inflate();

            // Inflating gives the new layout the inflated id, so this lookup finds the layout's
            // root and the whole error area becomes the reload target.
            layout.findViewById(errorInflatedId).setOnClickListener(new ReloadClickListener(this, view));
        } else {
            // After inflation the stub has been replaced in the WebView, and setVisibility on it
            // is forwarded to the inflated layout.
            errorStub.setVisibility(View.VISIBLE);
        }

        errorReceived = true;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        if (loadingStub == null) {
            loadingStub = new ViewStub(context);
            loadingStub.setInflatedId(loadingInflatedId);
            loadingStub.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LayoutInflater inflater = LayoutInflater.from(context);
            loadingStub.setLayoutInflater(inflater);
            loadingStub.setLayoutResource(loadingLayoutResId);

            webView.addView(loadingStub);
            loadingStub.inflate();
        } else {
            loadingStub.setVisibility(View.VISIBLE);
        }

        errorReceived = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Assumes onPageStarted already ran, since the loading stub is only created there.
        loadingStub.setVisibility(View.GONE);

        if (!errorReceived && errorStub != null) {
            errorStub.setVisibility(View.GONE);
        }
    }
}
