/*
 * Web view fragment that tags page loads with app identity. getFinalURL adds the version name,
 * version code and platform 1 as query parameters, and getUserAgentString adds them plus the JS
 * bridge version. actionBeforeLoadURL writes the same three values as cookies for the page host.
 * For hosts under portal.example it also writes the user's open_id, platform and access token as
 * cookies, then syncs. getJsBridgeProxy supplies MnaJsBridgeProxy as the handler for page calls.
 */
package com.tencent.mna.webview;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.request.URLUtils;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.webview.BaseWebviewFragment;
import com.tencent.mocmna.framework.webview.jsbridge.BaseJsBridgeProxy;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import unnamed.Logger;
import unnamed.LoginManager;
import unnamed.UserLoginRet;

public class WebviewFragment extends BaseWebviewFragment {

    private static final String URL_USER_AGENT_MNA_VERSION = "MnaVersion";
    private static final String URL_USER_AGENT_JS_BRIDGE_VERSION = "JSVersion";
    private static final String URL_PARAM_MNA_VERSION_NAME = "MnaVersionName";
    private static final String URL_PARAM_MNA_VERSION_CODE = "MnaVersionCode";
    private static final String URL_PARAM_MNA_PLATFORM = "MnaPlatform";

    /**
     * The URL travels in the fragment arguments, so it survives fragment recreation.
     */
    public static WebviewFragment newInstance(String url) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getFinalURL(String baseURL) {
        Logger.logWarn("WebPageFragment -> :" + baseURL);
        // Example: version name 2.1 and code 21 give
        // MnaVersionName=2.1&MnaVersionCode=21&MnaPlatform=1, which URLUtils.marge joins to the
        // base URL.
        baseURL = URLUtils.marge(baseURL, URL_PARAM_MNA_VERSION_NAME + "=" + MnaContext.INSTANCE.getVersionName() + "&"
                + URL_PARAM_MNA_VERSION_CODE + "=" + MnaContext.INSTANCE.getVersionCode() + "&"
                + URL_PARAM_MNA_PLATFORM + "=" + 1);
        Logger.logWarn("WebPageFragment -> :" + baseURL);
        return baseURL;
    }

    @Override
    protected String getUserAgentString() {
        // The leading space keeps this apart from the text it is joined to. Name 2.1 and code 21
        // give " MnaVersion/2.1/21/1/JSVersion/1.0.0/1".
        return " "
                + URL_USER_AGENT_MNA_VERSION + "/" + MnaContext.INSTANCE.getVersionName() + "/" + MnaContext.INSTANCE.getVersionCode() + "/" + 1 + "/"
                + URL_USER_AGENT_JS_BRIDGE_VERSION + "/" + MnaJsBridgeProxy.VERSION_NAME + "/" + MnaJsBridgeProxy.VERSION_CODE;
    }

    @Override
    protected BaseJsBridgeProxy getJsBridgeProxy() {
        return new MnaJsBridgeProxy(mWebView, getActivity());
    }

    /**
     * 判断是否使用系统自带的webview或浏览器打开
     *
     * @return true : 使用系统自带的webview或浏览器打开
     */
    @Override
    protected boolean loadUseIntent(String url) {
        // Only an exact, case-insensitive match with the configured downloadUrl (which has a
        // built-in default) returns true.
        return url.equalsIgnoreCase(Config.readConfig("downloadUrl", "http://dl.example/app/download.html"));
    }

    /**
     * 访问url前的操作
     */
    @Override
    protected void actionBeforeLoadURL(String url) {
        Uri uri = Uri.parse(url);
        // URLs with no host, such as about:blank, get no cookies and no sync.
        if (uri.getHost() == null) {
            return;
        }
        String originalHost = uri.getHost().toLowerCase();

        // The three app cookies are scoped to the exact page host and expire after 86400 seconds,
        // one day.
        CookieManager cookieManager = CookieManager.getInstance();
        // MnaVersionName
        cookieManager.setCookie(
                url,
                getSetCookieString(URL_PARAM_MNA_VERSION_NAME, MnaContext.INSTANCE.getVersionName(), originalHost)
                        + "; MAX-Age=86400");
        // MnaVersionCode
        cookieManager.setCookie(
                url,
                getSetCookieString(URL_PARAM_MNA_VERSION_CODE, String.valueOf(MnaContext.INSTANCE.getVersionCode()), originalHost)
                        + "; MAX-Age=86400");
        // MnaPlatform
        cookieManager.setCookie(
                url,
                getSetCookieString(URL_PARAM_MNA_PLATFORM, String.valueOf(1), originalHost)
                        + "; MAX-Age=86400");
        String domain = getCookieDomain(originalHost);
        // Hosts outside the portal domain still get the app cookies synced but never the login
        // cookies.
        if (TextUtils.isEmpty(domain)) {
            CookieSyncManager.getInstance().sync();
            return;
        }
        UserLoginRet info = LoginManager.getInstance().getUserInfo();
        // Login cookies are only written when a user record exists with ret and flag both 0. They
        // use the portal.example domain so every subdomain shares them.
        if (info != null && info.ret == 0 && (info.flag == 0)) {
            cookieManager.setCookie(url,
                    getSetCookieString("open_id", info.openId, domain) + "; MAX-Age=86400");
            cookieManager.setCookie(url,
                    getSetCookieString("platform", String.valueOf(info.platform), domain) + "; MAX-Age=86400");
            cookieManager.setCookie(url,
                    getSetCookieString("accesstoken", info.getAccessToken(), domain) + "; MAX-Age=86400");
        }

        CookieSyncManager.getInstance().sync();

    }


    /**
     * 获取登录态cookie对应的域名
     */
    protected String getCookieDomain(String host) {
        Logger.logWarn("cookie domain");
        // The leading dot in the suffix check means m.portal.example maps to portal.example while
        // xportal.example gives null.
        if (host.equals("portal.example") || host.endsWith(".portal.example")) {
            return "portal.example";
        } else {
            Logger.logError("bad cookie host");
            return null;
        }
    }

}
