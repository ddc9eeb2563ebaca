package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: sends the auth request, reads the code that WXEntryActivity hands back in the
 * login activity's intent, has the app's server check it, and keeps the result in the store.
 */
public class WxUserModule implements LoginPlatform {
    private final IWXAPI api;
    private final WxLoginContracts.WxLoginCallbacks callbacks;
    private final UserLoginRetStore store;
    private UserListener listener;
    private UserLoginRet launchRet;

    public WxUserModule(Context context, String appId, WxLoginContracts.WxLoginCallbacks callbacks, UserLoginRetStore store) {
        this.api = WXAPIFactory.createWXAPI(context, appId, true);
        this.api.registerApp(appId);
        this.callbacks = callbacks;
        this.store = store;
    }

    @Override
    public void setListener(UserListener listener) {
        this.listener = listener;
    }

    /** Takes the "wx_callback" extras put by WXEntryActivity; other intents are not WeChat's. */
    @Override
    public WakeupRet handleIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !"onResp".equals(extras.getString("wx_callback"))) {
            return null;
        }
        int errCode = extras.getInt("wx_errCode", BaseResp.ErrCode.ERR_USER_CANCEL);
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            callbacks.checkWXLoginCode(extras.getString("wx_code"), new ResultHandler(UserLoginRet.LOGIN_TYPE_MANUAL));
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            notifyFail(ResultCode.ERR_AUTH_STEP2, extras.getString("wx_errStr"));
        } else if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            notifyFail(ResultCode.ERR_AUTH_STEP3, extras.getString("wx_errStr"));
        } else {
            notifyFail(ResultCode.ERR_AUTH_STEP4, extras.getString("wx_errStr"));
        }
        WakeupRet ret = new WakeupRet();
        ret.platform = Platform.WX.getId();
        ret.openId = extras.getString("wx_openId");
        ret.messageExt = extras.getString("_wxobject_message_ext");
        return ret;
    }

    @Override
    public void refresh() {
        loginLocal(false);
    }

    @Override
    public UserLoginRet getLocalRet() {
        WxUserLoginRet ret = store == null ? null : store.readLastUserLoginRet();
        return ret != null ? ret : new UserLoginRet();
    }

    @Override
    public UserLoginRet getLaunchRet() {
        return launchRet;
    }

    @Override
    public Object getToken() {
        WxUserLoginRet ret = store == null ? null : store.readLastUserLoginRet();
        return ret == null ? null : ret.accessToken;
    }

    /** Without WeChat on the phone the result is ERR_AUTH_START (not installed). */
    @Override
    public void login() {
        if (!api.isWXAppInstalled()) {
            notifyFail(ResultCode.ERR_AUTH_START, "WeChat is not installed");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "mna_login";
        if (!api.sendReq(req)) {
            notifyFail(ResultCode.ERR_AUTH_START, "send auth request failed");
        }
    }

    @Override
    public void logout() {
        launchRet = null;
        if (store != null) {
            store.clearUserLoginRet();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Has the server check the saved record; without one the login fails. */
    @Override
    public void loginLocal(boolean auto) {
        WxUserLoginRet saved = store == null ? null : store.readLastUserLoginRet();
        if (saved == null || saved.ret != 0) {
            notifyFail(ResultCode.ERR_LOGIN_FAILED, "no local login record");
            return;
        }
        int type = auto ? UserLoginRet.LOGIN_TYPE_AUTO : UserLoginRet.LOGIN_TYPE_MANUAL;
        callbacks.checkWXLoginRet(saved, type, new ResultHandler(type));
    }

    private void notifyFail(int flag, String msg) {
        UserLoginRet ret = new UserLoginRet();
        ret.ret = 1;
        ret.flag = flag;
        ret.msg = msg == null ? "" : msg;
        ret.platform = Platform.WX.getId();
        if (listener != null) {
            listener.OnLoginNotify(ret);
        }
    }

    private class ResultHandler implements WxLoginContracts.WxLoginResultHandler {
        private final int loginType;

        ResultHandler(int loginType) {
            this.loginType = loginType;
        }

        @Override
        public void onSuccess(WxUserLoginRet ret) {
            ret.platform = Platform.WX.getId();
            ret.setLoginType(loginType);
            if (store != null) {
                store.saveUserLoginRet(ret);
            }
            if (listener != null) {
                listener.OnLoginNotify(ret);
            }
        }

        @Override
        public void onFail(int errorCode, String errMsg) {
            notifyFail(errorCode, errMsg);
        }
    }
}
