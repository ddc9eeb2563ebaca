/*
 * Abstract login screen with QQ and WX buttons that drives the unnamed LoginManager and reports
 * outcomes through the framework LoginManager. An incoming intent either completes a login, when
 * the framework manager recognizes it as a result, or starts one for the id in its "platform"
 * extra. startLogin disables both buttons, logs out, shows a cancelable loading dialog and begins
 * the platform login. OnLoginNotify re-enables the buttons and dismisses the dialog. Backing out
 * reports a failed result to pending callers and finishes.
 */
package com.tencent.mocmna.framework.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.cmocmna.framework.R;
import com.tencent.mna.lib.ui.dialog.LoadingDialog;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mocmna.framework.base.BaseActivity;

import unnamed.HandlerThreadPool;
import unnamed.LoginManager;
import unnamed.Logger;
import unnamed.Platform;
import unnamed.ResultCode;
import unnamed.UserListener;
import unnamed.UserLoginRet;
import unnamed.WakeupRet;

/**
 * Subclasses supply onQQLoginClick and onWXLoginClick, which the click listeners call only after
 * startLogin has already run for that platform.
 */
public abstract class BaseLoginActivity extends BaseActivity implements UserListener {

    private LinearLayout qqLogin;
    private LinearLayout wxLogin;
    /**
     * Created on the first login attempt and reused afterwards; stopLoginLoading dismisses it only
     * if it exists.
     */
    Dialog materialDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_zallalia_login_activity);
        qqLogin = (LinearLayout) findViewById(R.id.qq_login);
        wxLogin = (LinearLayout) findViewById(R.id.wx_login);
        // Two LoginManager classes are used. The unnamed one records this activity so
        // BaseWXEntryActivity can relaunch its class. The framework one takes this as a listener,
        // and onBackPressedSupport removes it again.
        LoginManager.getInstance().setLoginActivity(this);
        com.tencent.mocmna.framework.login.LoginManager.INSTANCE.addLoginListener(this);

        qqLogin.setOnClickListener(new QQLoginClickListener(this));

        wxLogin.setOnClickListener(new WXLoginClickListener(this));

        // Runs after qqLogin and wxLogin are bound, because it may start a login at once and
        // startLogin disables those buttons.
        handleIntent(getIntent());
        initToolbar();
    }

    public void initToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (null != toolbar) {
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void handleIntent(Intent intent) {
        // A recognized login-result intent finishes the pending login; any other intent starts a
        // new login instead.
        if (com.tencent.mocmna.framework.login.LoginManager.INSTANCE.handleIntent(intent)) {
            Logger.logWarn("handle login result intent");
            com.tencent.mocmna.framework.login.LoginManager.INSTANCE.handleLogin();
        } else {
            // A missing or unparsable "platform" extra parses to 0, and startLogin then only logs
            // a warning unless Platform.fromId(0) is QQ or WX.
            startLogin(Platform.fromId(ConvertUtils.parseInt(intent.getStringExtra("platform"), 0)));
        }
    }

    protected abstract void onQQLoginClick(View view);
    protected abstract void onWXLoginClick(View view);

    final void startLogin(Platform platform) {
        // Only QQ and WX start a login; any other value, including null, just logs a warning.
        if (Platform.QQ == platform || Platform.WX == platform) {
            // Both buttons stay disabled until stopLoginLoading, so a second click cannot start
            // another login while one is pending.
            qqLogin.setEnabled(false);
            wxLogin.setEnabled(false);
            // Any existing session is logged out before the new login begins.
            LoginManager.getInstance().logout(false);
            if (materialDialog == null) {
                materialDialog = new LoadingDialog(this)
                        .setHtmlTitle("登录中，请稍后……")
                        .setIsFullScreen(false).setCanCanceled(true);
            }
            materialDialog.show();
            LoginManager.getInstance().login(platform);

            // after a delay, let the user cancel the loading dialog
            HandlerThreadPool.getInstance().postDelayed(new LoginTimeoutRunnable(this), 5);
        } else {
            Logger.logWarn("bad login platform");
        }
    }

    private void stopLoginLoading() {
        qqLogin.setEnabled(true);
        wxLogin.setEnabled(true);
        if (null != materialDialog) {
            materialDialog.dismiss();
        }
    }
    /**
     * Stops loading, detaches this listener, then notifies pending login callers with a made-up
     * failure (ret 1, flag 3100) so they get a result before the screen finishes.
     */
    @Override
    public void onBackPressedSupport() {
        stopLoginLoading();

        com.tencent.mocmna.framework.login.LoginManager.INSTANCE.removeLoginListener(this);
        UserLoginRet loginRet = new UserLoginRet();
        loginRet.ret = 1;
        // Flag 3100 is the same value onLoginInfo maps to the not-logged-in or expired message.
        loginRet.flag = 3100;
        loginRet.msg = "user clost login activity";

        com.tencent.mocmna.framework.login.LoginManager.INSTANCE.notifyPendingLogin(loginRet);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logWarn("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the unnamed LoginManager after the base handling.
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void OnLoginNotify(UserLoginRet loginRet) {
        Logger.logWarn("OnLoginNotify in LoginActivity");
        Logger.logWarn(loginRet.toString());

        // Login type 3 is handled as a logout and every other type as a login result; either way,
        // the buttons are re-enabled and the dialog dismissed afterwards.
        if (loginRet.getLoginType() == 3) {
            //退出登录
            onLogout(loginRet);
            stopLoginLoading();
        } else {
            //登录
            onLoginInfo(loginRet);
            stopLoginLoading();
        }
    }

    @Override
    public void OnWakeupNotify(WakeupRet wakeupRet) {
        //不在这个页面处理WakeupNotify，pass
    }

    public void onLogout(UserLoginRet loginRet) {
        ToastUtil.showShort(this, "已成功登出（" + loginRet.platform + "）");
    }

    public void onLoginInfo(UserLoginRet loginRet) {
        // Flag 0 means success and closes the screen. Each known failure flag shows a toast with
        // the flag and logs out, so the next attempt starts signed out. An unrecognized flag only
        // shows a toast and leaves the login state untouched.
        switch (loginRet.flag) {
            case 0:
                finish();
                // 登录成功
                break;

            case 1002://QQ登录失败
                ToastUtil.showShort(this, "QQ登录失败，请重试（" + loginRet.flag + "）");
                LoginManager.getInstance().logout(false);
                break;

            case 1003://QQ登录异常
                ToastUtil.showShort(this, "QQ登录异常，请重试（" + loginRet.flag + "）");
                LoginManager.getInstance().logout(false);
                break;

            case 2002:
            // 2002 and ResultCode.ERR_USER_CANCEL share one message; Java rejects duplicate case
            // labels, so the constant cannot equal any other label here.
            case ResultCode.ERR_USER_CANCEL://用户取消
                ToastUtil.showShort(this, "登录已取消（" + loginRet.flag + "）");
                LoginManager.getInstance().logout(false);
                break;

            case 2003://登录被拒绝
                ToastUtil.showShort(this, "登录被拒绝，请重试（" + loginRet.flag + "）");
                LoginManager.getInstance().logout(false);
                break;

            case 2004://微信登录失败
                ToastUtil.showShort(this, "微信登录失败，请重试（" + loginRet.flag + "）");
                LoginManager.getInstance().logout(false);
                break;

            case 2000://手机未安装微信
                ToastUtil.showShort(this, "手机未安装微信，请安装后重试（" + loginRet.flag + "）");
                LoginManager.getInstance().logout(false);
                break;

            case 2001://手机微信版本太低
                ToastUtil.showShort(this, "手机微信版本太低，请升级后重试（" + loginRet.flag + "）");
                LoginManager.getInstance().logout(false);
                break;

            case 1004://手机未安装QQ
                ToastUtil.showShort(this, "手机未安装QQ，请安装后重试（" + loginRet.flag + "）");
                LoginManager.getInstance().logout(false);
                break;

            case 1005://手机QQ版本太低
                ToastUtil.showShort(this, "手机QQ版本太低，请升级后重试（" + loginRet.flag + "）");
                LoginManager.getInstance().logout(false);
                break;

            case ResultCode.ERR_LOGIN_RATE_LIMIT://登录太过频繁
                ToastUtil.showShort(this, "登录太过频繁，请稍后重试（" + loginRet.flag + "）");
                LoginManager.getInstance().logout(false);
                break;

            case 3100://未登录或登录已过期
                ToastUtil.showShort(this, "您尚未登录或者之前的登录已过期，请重试（" + loginRet.flag + "）");
                LoginManager.getInstance().logout(false);
                break;
            default:
                ToastUtil.showShort(this, "登录异常，请重试（" + loginRet.flag + "）");
                break;
        }
    }
}
