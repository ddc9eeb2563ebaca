package com.tencent.mocmna.framework.login;

import android.view.View;

import unnamed.Logger;

/**
 * The app's login screen: the QQ and WeChat buttons of BaseLoginActivity; the clicks only log.
 */
public class LoginActivity extends BaseLoginActivity {

    @Override
    protected void onQQLoginClick(View view) {
        Logger.logWarn("login click: qq");
    }

    @Override
    protected void onWXLoginClick(View view) {
        Logger.logWarn("login click: wx");
    }
}
