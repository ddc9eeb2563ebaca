package com.tencent.mocmna.framework.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.tencent.mna.MnaBaseFragment;
import com.tencent.mocmna.framework.webview.jsbridge.BaseJsBridgeProxy;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import unnamed.Logger;

/**
 * A web page in a fragment. The page address comes in the arguments under "url"; subclasses
 * shape the final address, the user agent, cookies before each load, and the JS bridge
 * ("jsbridge://method?..." links go to the bridge proxy).
 */
public class BaseWebviewFragment extends MnaBaseFragment {

    protected WebView mWebView;
    protected BaseJsBridgeProxy mJsBridgeProxy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(inflater.getContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        String ua = getUserAgentString();
        if (!TextUtils.isEmpty(ua)) {
            settings.setUserAgentString(settings.getUserAgentString() + ua);
        }
        mJsBridgeProxy = getJsBridgeProxy();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrlLoading(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return interceptRequestResult(url);
            }
        });
        return mWebView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (TextUtils.isEmpty(url)) {
            Logger.logWarn("BaseWebviewFragment: no url");
            return;
        }
        loadURL(getFinalURL(url));
    }

    /** Loads a page, after the per-page work of actionBeforeLoadURL. */
    public void loadURL(String url) {
        actionBeforeLoadURL(url);
        mWebView.loadUrl(url);
    }

    /** True when the fragment handles the link itself: bridge calls and pages sent to the system. */
    protected boolean overrideUrlLoading(String url) {
        Uri uri = Uri.parse(url);
        if (mJsBridgeProxy != null && BaseJsBridgeProxy.SCHEME.equals(uri.getScheme())) {
            mJsBridgeProxy.invoke(uri);
            return true;
        }
        if (loadUseIntent(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }
        actionBeforeLoadURL(url);
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    /** The address actually loaded for a page address. */
    protected String getFinalURL(String baseURL) {
        return baseURL;
    }

    /** Text appended to the web view's user agent. */
    protected String getUserAgentString() {
        return "";
    }

    /** The JS bridge of this page, or null for none. */
    protected BaseJsBridgeProxy getJsBridgeProxy() {
        return null;
    }

    /** True when the address opens in the system's browser instead. */
    protected boolean loadUseIntent(String url) {
        return false;
    }

    /** Work before each page load, such as cookies. */
    protected void actionBeforeLoadURL(String url) {
    }

    /** A response in place of the network load of url, or null to load it. */
    protected WebResourceResponse interceptRequestResult(String url) {
        return null;
    }

    /** A Set-Cookie value for the domain, for all paths. */
    protected String getSetCookieString(String name, String value, String domain) {
        return name + "=" + value + "; Domain=" + domain + "; Path=/";
    }
}
