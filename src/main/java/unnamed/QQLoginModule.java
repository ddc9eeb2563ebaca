/*
 * Drives QQ sign-in through the Tencent SDK object: it starts interactive logins, reuses a cached
 * result for local or auto login, and accepts tokens carried in a launch intent. Public entry
 * points post messages to two handlers built on pool loopers 0 and 1. Interactive login is queued
 * on one; local, auto and launch logins on the other. Every path ends in dispatchLoginRequest or
 * notifyLoginResult. A good result goes either to the optional verifier, whose LoginResultAdapter
 * saves it and calls back here, or straight to the UserListener. The cached qqLoginRet and the
 * intent-derived launchLoginRet are state shared by these paths.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginModule implements LoginPlatform{
    /**
     * Package-visible so LoginResultAdapter can show its toast with it; it is also passed to the
     * SDK for creation and logout.
     */
    Context context = null;

    /**
     * Created once in the constructor; getToken hands it out and setOpenIdAndToken writes the
     * session into it.
     */
    private Tencent tencent = null;

    private String appId = "";
    private Handler loginHandler = null;
    private Handler localLoginHandler = null;

    private UserListener listener = null;

    /**
     * In-memory copy of the last saved result; refreshQQLoginRet loads it lazily from loginCache
     * and rewrites its ret and flag on every read.
     */
    private QqUserLoginRet qqLoginRet = null;
    /**
     * Set only by parseLaunchIntent and cleared by logout; refresh consumes it through
     * launchLoginAsync.
     */
    private QqUserLoginRet launchLoginRet = null;

    /**
     * Optional verifier; when null, dispatchLoginRequest notifies the listener directly.
     */
    private LoginCallbacks.LoginRequest loginExecutor = null;
    private UserSession loginCache = null;

    private static final int MSG_LOGIN = 1;
    private static final int MSG_LOCAL_LOGIN = 2;
    private static final int MSG_LAUNCH_LOGIN = 3;
    /**
     * 90 days in seconds (7,776,000), the lifetime given to an access token that arrives in a
     * launch intent.
     */
    private static final int ACCESS_TOKEN_EXPIRE_SECONDS = 3600 * 24 * 90;
    /**
     * 6 days in seconds (518,400), the pay token lifetime assumed for both launch intents and
     * interactive logins, since no pay token expiry is read from either.
     */
    private static final int LOGIN_TOKEN_REFRESH_SECONDS = 3600 * 24 * 6;
    /**
     * Access tokens count as expired 300 seconds before their stored expiry.
     */
    private static final int EXPIRE_MARGIN_SECONDS = 5 * 60;
    /**
     * Pay tokens count as expired one hour before their stored expiry.
     */
    private static final int HOUR_SECONDS = 3600;
    public QQLoginModule(Context context,String appId, LoginCallbacks.LoginRequest loginExecutor, UserSession loginCache) {
        Logger.logWarn("QQUserModule start");
        this.context = context;
        this.appId = appId;
        this.tencent = Tencent.createInstance(appId, this.context);
        Logger.logWarn("OpenSDK: 3.3.0.lite");
        // Interactive login and the cached-result logins are queued on pool loopers 0 and 1
        // respectively.
        Looper mainLooper = HandlerThreadPool.getInstance().getLooper(0);
        this.loginHandler = new LoginHandler(mainLooper);
        Looper localLooper = HandlerThreadPool.getInstance().getLooper(1);
        this.localLoginHandler = new LocalLoginHandler(localLooper);
        this.loginCache = loginCache;
        this.loginExecutor = loginExecutor;

        // loginCache and tencent are assigned above on purpose: refreshQQLoginRet reads through
        // loginCache, and setOpenIdAndToken writes into tencent. The cached session is restored
        // into the SDK whatever flag the refresh assigns.
        this.qqLoginRet = refreshQQLoginRet();
        if (this.qqLoginRet != null) {
            setOpenIdAndToken(this.qqLoginRet.openId, this.qqLoginRet.accessToken, this.qqLoginRet.accessTokenExpire);
        }
        Logger.logWarn("QQUserModule end");
    }

    @Override
    public Object getToken() {
        return tencent;
    }

    @Override
    public void login() {
        Logger.logWarn("QQ OK-login");
        Message message = new Message();
        message.what = MSG_LOGIN;
        loginHandler.sendMessage(message);
    }

    @Override
    public void loginLocal(boolean isOpenAutoLogin) {
        Logger.logWarn("QQ OK-loginWithLocalRecord");
        Message message = new Message();
        message.what = MSG_LOCAL_LOGIN;
        // The flag travels boxed in obj; LocalLoginHandler treats anything but Boolean true as a
        // plain local login.
        message.obj = isOpenAutoLogin;
        localLoginHandler.sendMessage(message);
    }

    @Override
    public void refresh() {
        Logger.logWarn("QQ OK-loginWithLaunchRecord");
        Message message = new Message();
        message.what = MSG_LAUNCH_LOGIN;
        localLoginHandler.sendMessage(message);
    }

    @Override
    public void logout() {
        Logger.logWarn("QQ OK-logout");
        this.qqLoginRet = null;
        this.launchLoginRet = null;
        if (loginCache != null) {
            loginCache.clearLoginRet();
        }
        if (tencent != null && tencent.isSessionValid()) {
            tencent.logout(this.context);
        }
    }

    @Override
    public void setListener(UserListener listener) {
        Logger.logWarn("QQ OK-setUserListener");
        this.listener = listener;
    }

    @Override
    public UserLoginRet getLaunchRet() {
        return launchLoginRet;
    }

    @Override
    public UserLoginRet getLocalRet() {
        Logger.logWarn("QQ OK-getLoginRecord");
        return toUserLoginRet(refreshQQLoginRet());
    }

    @Override
    public WakeupRet handleIntent(Intent intent) {
        Logger.logWarn("QQ handleLauncherIntent");
        if (intent == null) {
            return null;
        }
        Bundle data = intent.getExtras();
        if (data == null) {
            return null;
        }
        String platformId = data.getString(WxConstants.KEY_PLATFORM_ID);
        if (TextUtils.isEmpty(platformId)) {
            platformId = data.getString("platform");
        }
        if ("qq".equals(platformId)) {
            return parseLaunchIntent(intent);
        }
        else {
            //兼容qq平台传来openid==null的情况
            String openId = data.getString("current_uin");
            if (!TextUtils.isEmpty(openId)) {
                return parseLaunchIntent(intent);
            }
        }
        return null;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logWarn("onActivityResult requestCode:" + requestCode);
        Logger.logWarn("onActivityResult resultCode:" + resultCode);
        if(requestCode == 11101 || requestCode == 10102) {
            LoginRequest request = new LoginRequest();
            request.timestamp = System.currentTimeMillis();
            request.type = LoginRequest.TYPE_LOGIN;
            Tencent.onActivityResultData(requestCode, resultCode, data, new QQLoginListener(request));
            return true;
        }
        return false;
    }

    private QqUserLoginRet readLastLoginRet() {
        // Without a cache an empty result is returned, giving refreshQQLoginRet an object to
        // evaluate.
        Logger.logWarn("read Last QQUserLoginRet Form DB");
        if(loginCache == null){
            return new QqUserLoginRet();
        }
        return  loginCache.getLoginRet();
    }

    /**
     * Package-visible for LoginResultAdapter; updates the in-memory copy, then persists it when a
     * cache exists.
     */
    void saveLoginRet(QqUserLoginRet loginRet) {
        Logger.logWarn("save QQUserLoginRet To DB");
        this.qqLoginRet = loginRet;
        if(loginCache != null){
            loginCache.saveLoginRet(loginRet);
        }
    }

    /**
     * Mutates the cached object in place, recomputing ret and flag from its stored expiries in
     * seconds. Example with accessTokenExpire 1,000,000: at 999,800 the access check fails
     * (999,800 > 999,700) and flag becomes 101001. With a later access expiry but payTokenExpire
     * 1,000,000, at 996,500 the pay check fails (996,500 > 996,400), giving 101002. Otherwise the
     * result is RET_OK with flag 0.
     */
    private QqUserLoginRet refreshQQLoginRet() {
        Logger.logWarn("getQQUserLoginRet");
        if (qqLoginRet == null) {
            qqLoginRet = readLastLoginRet();
        }
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime > qqLoginRet.accessTokenExpire- EXPIRE_MARGIN_SECONDS) {
            qqLoginRet.ret = BaseResult.RET_ERROR;
            qqLoginRet.flag = 101001;
        }else if(currentTime > qqLoginRet.payTokenExpire - HOUR_SECONDS) {
            qqLoginRet.ret = BaseResult.RET_ERROR;
            qqLoginRet.flag = 101002;
        }else {
            qqLoginRet.ret = BaseResult.RET_OK;
            qqLoginRet.flag = 0;
        }
        Logger.logWarn("getQQUserLoginRet："+qqLoginRet.flag);
        return qqLoginRet;
    }

    /**
     * Builds the listener-facing result and forces its platform to QQ. For a non-null input it
     * appends an access-token entry, then a pay-token entry, each with its expiry in seconds.
     */
    private UserLoginRet toUserLoginRet(QqUserLoginRet qqLoginRet) {
        Logger.logWarn("QQUserLoginRet2UserLoginRet");
        UserLoginRet loginRet = new UserLoginRet(qqLoginRet);
        loginRet.platform = Platform.ID_QQ;
        if(qqLoginRet!=null) {
            TokenInfo accessToken = new TokenInfo();
            accessToken.type = TokenInfo.TYPE_QQ_ACCESS;
            accessToken.value = qqLoginRet.accessToken;
            accessToken.expiration = qqLoginRet.accessTokenExpire;
            loginRet.tokens.add(accessToken);
            TokenInfo payToken = new TokenInfo();
            payToken.type = TokenInfo.TYPE_QQ_PAY;
            payToken.value = qqLoginRet.payToken;
            payToken.expiration = qqLoginRet.payTokenExpire;
            loginRet.tokens.add(payToken);
        }
        return loginRet;
    }

    private void startQQLogin() {
        // Blanks the SDK's openId and token before opening the login UI on the manager's login
        // activity; the answer arrives in QQLoginListener as TYPE_LOGIN.
        if (tencent != null) {
            setOpenIdAndToken("", "", 0);
            String scope = "all";
            Activity activity = LoginManager.getInstance().getLoginActivity();
            Logger.logWarn(activity.toString());
            LoginRequest request = new LoginRequest();
            request.timestamp = System.currentTimeMillis();
            request.type = LoginRequest.TYPE_LOGIN;
            tencent.login(activity, scope, new QQLoginListener(request));
        } else {
            QqUserLoginRet loginRet = new QqUserLoginRet();
            loginRet.platform = Platform.ID_QQ;
            loginRet.ret = BaseResult.RET_ERROR;
            loginRet.flag = 1005;
            loginRet.msg = "qq sdk setLoginActivity failed";
            notifyLoginResult(loginRet, LoginRequest.TYPE_LOGIN);
        }
    }

    /**
     * Differs from localLoginAsync only in using TYPE_AUTO_LOGIN, which makes LoginResultAdapter
     * silence four error flags. A cached result not rated RET_OK yields flag 3100.
     */
    private void autoLoginAsync() {
        Logger.logWarn("autoLoginAsync");
        QqUserLoginRet loginRet = refreshQQLoginRet();
        if (loginRet != null && loginRet.ret == BaseResult.RET_OK) {
            LoginRequest request = new LoginRequest();
            request.loginRet = loginRet;
            request.timestamp = System.currentTimeMillis();
            request.type = LoginRequest.TYPE_AUTO_LOGIN;
            dispatchLoginRequest(request);
        } else {
            loginRet = new QqUserLoginRet();
            loginRet.platform = Platform.ID_QQ;
            loginRet.ret = BaseResult.RET_ERROR;
            loginRet.flag = 3100;
            loginRet.msg = "qq local token invalid";
            notifyLoginResult(loginRet, LoginRequest.TYPE_AUTO_LOGIN);
        }
    }

    /**
     * A cached result that refreshQQLoginRet rates RET_OK is dispatched as a local login; anything
     * else is reported as flag 3100.
     */
    private void localLoginAsync() {
        Logger.logWarn("localLoginAsync");
        QqUserLoginRet loginRet = refreshQQLoginRet();
        if (loginRet != null && loginRet.ret == BaseResult.RET_OK) {
            LoginRequest request = new LoginRequest();
            request.loginRet = loginRet;
            request.timestamp = System.currentTimeMillis();
            request.type = LoginRequest.TYPE_LOCAL_LOGIN;
            dispatchLoginRequest(request);
        } else {
            loginRet = new QqUserLoginRet();
            loginRet.platform = Platform.ID_QQ;
            loginRet.ret = BaseResult.RET_ERROR;
            loginRet.flag = 3100;
            loginRet.msg = "qq local token invalid";
            notifyLoginResult(loginRet, LoginRequest.TYPE_LOCAL_LOGIN);
        }

    }

    /**
     * A launch result with RET_OK but another platform is dropped with no notification; a missing
     * or non-OK one is reported as flag 3100.
     */
    private void launchLoginAsync() {
        QqUserLoginRet loginRet = launchLoginRet;
        if (loginRet != null && loginRet.ret == BaseResult.RET_OK) {
            if (loginRet.platform == Platform.ID_QQ) {
                dispatchLaunchLogin(loginRet);
            }
        } else {
            loginRet = new QqUserLoginRet();
            loginRet.platform = Platform.ID_QQ;
            loginRet.ret = BaseResult.RET_ERROR;
            loginRet.flag = 3100;
            loginRet.msg = "qq launch token invalid";
            notifyLoginResult(loginRet, LoginRequest.TYPE_LAUNCH_LOGIN);
        }
    }

    /**
     * Package-visible for LoginResultAdapter. The SDK is given seconds remaining rather than an
     * absolute time: expires = now + 7200 passes "7200". An expiry of 0, as startQQLogin uses,
     * gives a negative count. Null strings become empty.
     */
    void setOpenIdAndToken(String openId, String accessToken, long expires) {
        if (openId == null) {
            openId = "";
        }
        if (accessToken == null) {
            accessToken = "";
        }
        if (tencent != null) {
            tencent.setOpenId(openId);
            long validTime = expires - System.currentTimeMillis() / 1000;
            tencent.setAccessToken(accessToken, "" + validTime);
        }
    }

    /**
     * Single exit for every outcome. A null result is replaced by flag 1002. The request type then
     * maps to the login type the listener sees: login and launch both become 0, local 1, auto 2.
     * Finally the result is converted for the listener and handed to reportLoginResult.
     */
    void notifyLoginResult(QqUserLoginRet loginRet, int type) {
        if (loginRet == null) {
            loginRet = new QqUserLoginRet();
            loginRet.ret = BaseResult.RET_ERROR;
            loginRet.flag = 1002;
            loginRet.msg = "notify game login ret is null";
        }
        switch (type) {
            case LoginRequest.TYPE_LOGIN:
                loginRet.setLoginType(0);
                break;
            case LoginRequest.TYPE_LOCAL_LOGIN:
                loginRet.setLoginType(1);
                break;
            case LoginRequest.TYPE_AUTO_LOGIN:
                loginRet.setLoginType(2);
                break;
            case LoginRequest.TYPE_LAUNCH_LOGIN:
                loginRet.setLoginType(0);
                break;
            default:
                break;
        }
        if (listener != null && loginRet != null){
            UserLoginRet userLoginRet = toUserLoginRet(loginRet);
            listener.OnLoginNotify(userLoginRet);
        }
        reportLoginResult(loginRet, type);
    }

    private void reportLoginResult(UserLoginRet loginRet, int type) {
        switch(type) {
            default:
                Map<String, String> params = new HashMap<>();
                params.put("ticket", "" + type);
                params.put("isFirst", String.valueOf(loginRet.getUserType()));
                break;
        }
    }

    /**
     * Wraps an intent-derived result as a TYPE_LAUNCH_LOGIN request so it takes the same dispatch
     * path as other logins.
     */
    private void dispatchLaunchLogin(QqUserLoginRet loginRet) {
        LoginRequest request = new LoginRequest();
        request.loginRet = loginRet;
        request.timestamp = System.currentTimeMillis();
        request.type = LoginRequest.TYPE_LAUNCH_LOGIN;
        dispatchLoginRequest(request);
    }

    /**
     * Callers have already checked that extras exist. Tokens are taken only when both atoken and
     * ptoken are non-empty, and their expiries are assumed because none is read from the intent.
     * With now = 1,000,000 the access token expires at 8,776,000 and the pay token at 1,518,400.
     * Without both tokens, launchRet keeps its default ret and flag.
     */
    private WakeupRet parseLaunchIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        String openId = bundle.getString("openid");
        if (TextUtils.isEmpty(openId)) {
            //兼容qq平台传来openid==null的情况
            openId = bundle.getString("current_uin");
        }
        WakeupRet wakeupRet = new WakeupRet();
        wakeupRet.platform = Platform.ID_QQ;
        wakeupRet.openId = openId;
        QqUserLoginRet launchRet = new QqUserLoginRet();
        launchRet.platform = Platform.ID_QQ;
        launchRet.openId = openId;
        String accessToken = bundle.getString("atoken");
        String payToken = bundle.getString("ptoken");

        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(payToken)) {
            long currentTime = System.currentTimeMillis() / 1000;
            launchRet.flag = 103002;
            launchRet.accessToken = accessToken;
            launchRet.accessTokenExpire= currentTime + ACCESS_TOKEN_EXPIRE_SECONDS;
            launchRet.payToken = payToken;
            launchRet.payTokenExpire = currentTime + LOGIN_TOKEN_REFRESH_SECONDS;
            launchRet.ret = BaseResult.RET_OK;
            launchRet.flag = 0;
        }
        String pfKey = bundle.getString("pfKey");
        if (!TextUtils.isEmpty(pfKey)) {
            launchRet.pfKey = pfKey;
        }
        // Stored for a later refresh call, replacing any earlier launch result.
        launchLoginRet = launchRet;
        return wakeupRet;
    }

    private void dispatchLoginRequest(LoginRequest request) {
        // Without a verifier the result goes straight to the listener
        if (loginExecutor == null) {
            // On this path the result is neither saved nor written into the SDK session.
            notifyLoginResult(request.loginRet, request.type);
        } else {
            loginExecutor.execute(request.loginRet, new LoginResultAdapter(this, request));
        }
    }

    /**
     * Carries one attempt through dispatch; type picks the login type seen by the listener. The
     * type constants are private to this module, so LoginResultAdapter compares with the literal
     * 2.
     */
    protected class LoginRequest {
        private static final int TYPE_LOGIN = 0;
        private static final int TYPE_LOCAL_LOGIN = 1;
        private static final int TYPE_AUTO_LOGIN = 2;
        private static final int TYPE_LAUNCH_LOGIN = 3;

        public int type;
        public QqUserLoginRet loginRet;
        /**
         * Milliseconds, unlike the token expiries, which are in seconds.
         */
        public long timestamp;
    }

    /**
     * Turns SDK login callbacks into results for the request it was built with; every failure goes
     * to notifyLoginResult without dispatch.
     */
    private class QQLoginListener implements IUiListener {
        private LoginRequest request;
        public QQLoginListener(LoginRequest request) {
            this.request = request;
        }

        @Override
        public void onCancel() {
            Logger.logWarn("QQLoginCallback onCancel");
            QqUserLoginRet loginRet = new QqUserLoginRet();
            loginRet.ret = BaseResult.RET_ERROR;
            loginRet.flag = 1001;
            loginRet.msg = "qq login user canceled";
            notifyLoginResult(loginRet, request.type);
        }

        @Override
        public void onComplete(Object response) {
            Logger.logWarn("QQLoginCallback onComplete");
            // A non-JSON response is reported as flag 101003, the same flag used when a JSON field
            // is missing.
            if (!(response instanceof JSONObject)) {
                Logger.logWarn("QQLoginCallback onComplete ，arg0 instanceof JSONObject ");
                QqUserLoginRet loginRet = new QqUserLoginRet();
                loginRet.ret = BaseResult.RET_ERROR;
                loginRet.flag = 101003;
                loginRet.msg = "QQLoginCallback onComplete ，arg0 instanceof JSONObject ";
                notifyLoginResult(loginRet, request.type);
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            try {
                long currentTime = System.currentTimeMillis() / 1000;
                // getString throws JSONException for an absent key, so any missing field, pf and
                // pfkey included, fails the whole login through the catch below.
                String openId = jsonResponse.getString("openid");
                String accessToken = jsonResponse.getString("access_token");
                // expires_in is relative seconds: with now 1,000,000 and "7776000" the stored
                // expiry is 8,776,000.
                long expires = Integer.valueOf(jsonResponse.getString("expires_in"));
                String payToken = jsonResponse.getString("pay_token");
                String pf = jsonResponse.getString("pf");
                String pfKey = jsonResponse.getString("pfkey");
                QqUserLoginRet loginRet = new QqUserLoginRet();
                loginRet.openId = openId;
                // An empty access token gives flag 101000 and skips dispatch, though the pay
                // token, pf and pfKey are still filled in.
                if (accessToken != null && !accessToken.equals("")) {
                    loginRet.ret = BaseResult.RET_OK;
                    loginRet.flag = 0;
                    loginRet.accessToken = accessToken;
                    loginRet.accessTokenExpire = expires + currentTime;
                } else {
                    loginRet.ret = BaseResult.RET_ERROR;
                    loginRet.flag = 101000;
                }
                loginRet.payToken = payToken;
                loginRet.payTokenExpire = currentTime + LOGIN_TOKEN_REFRESH_SECONDS;

                loginRet.pf = pf;
                loginRet.pfKey = pfKey;
                loginRet.createTimestamp = System.currentTimeMillis();
                if (loginRet.ret == BaseResult.RET_OK) {
                    // The request object is reused, so the verifier and adapter see this fresh
                    // result as request.loginRet.
                    request.loginRet = loginRet;
                    dispatchLoginRequest(request);
                } else {
                    notifyLoginResult(loginRet, request.type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                QqUserLoginRet loginRet = new QqUserLoginRet();
                loginRet.platform = Platform.ID_QQ;
                loginRet.ret = BaseResult.RET_ERROR;
                loginRet.flag = 101003;
                loginRet.msg = e.toString();
                notifyLoginResult(loginRet, request.type);
            }
        }

        @Override
        public void onError(UiError uiError) {
            QqUserLoginRet loginRet = new QqUserLoginRet();
            loginRet.platform = Platform.ID_QQ;
            loginRet.ret = BaseResult.RET_ERROR;
            loginRet.flag = 1002;
            // The SDK's error code and detail survive only in msg, under flag 1002.
            loginRet.msg = "QQLoginCallback onError " + uiError.errorCode + " " + uiError.errorDetail;
            notifyLoginResult(loginRet, request.type);
        }
    }
    /**
     * Handles only MSG_LOGIN; any other code is ignored.
     */
    private class LoginHandler extends Handler {
        public LoginHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOGIN:
                    startQQLogin();
                    break;
                default:
                    break;
            }
        }
    }

    private class LocalLoginHandler extends Handler {
        public LocalLoginHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOCAL_LOGIN:
                    // Only a Boolean true selects auto login; null, false or any other object runs
                    // a plain local login.
                    if (msg.obj != null && msg.obj instanceof Boolean && (boolean) msg.obj) {
                        Logger.logWarn("localLoginAsync is auto!!!");
                        autoLoginAsync();
                    }else{
                        Logger.logWarn("localLoginAsync is not auto!!!");
                        localLoginAsync();
                    }
                    break;
                case MSG_LAUNCH_LOGIN:
                    launchLoginAsync();
                    break;
                default:
                    break;
            }
        }
    }
}
