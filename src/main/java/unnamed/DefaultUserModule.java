/*
 * Puts QQ and WX login back ends behind one UserModule facade. init builds both platform modules
 * and picks the current platform from their stored results. login, autoLogin, launch-intent
 * handling and the two platform listeners all send their results into handleLoginResult or
 * handleWakeupResult. Those post each result to a Handler, so the registered UserListener is
 * called on that looper's thread. A launch intent is first classified into a pending status, which
 * handleLogin or loginOnStart later acts on and then resets.
 */
package unnamed;

import com.tencent.mna.ext.Config;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

public class DefaultUserModule implements UserModule {
    public static final String LOG_TAG = "Login UserModule";
    private static final int MSG_LOGIN = 1;
    private static final int MSG_WAKEUP = 2;
    private static final int MSG_RESERVED = 3;
    private UserListener userListener = null;
    /**
     * Bound in init to looper 0 of HandlerThreadPool; every login and wakeup notification is
     * delivered through it.
     */
    private Handler handler = null;
    private Platform currentPlatform = Platform.None;
    /**
     * Platform named by the last launch intent a module recognised; resolveLoginStatus compares
     * its user with the stored user of currentPlatform.
     */
    private Platform launchPlatform = Platform.None;
    /**
     * Taken from the first recognised launch and kept after that; a later launch replaces it only
     * while it is None or null.
     */
    private Platform wakeupPlatform = Platform.None;
    /**
     * Status chosen by handleLauncherIntent and consumed by handleLogin or loginOnStart, which
     * both reset it to LOGIN_NEED_AUTO.
     */
    private int pendingLoginRet = LoginErrorCode.LOGIN_NEED_AUTO;
    private LoginPlatform qqModule = null;
    private LoginPlatform wxModule = null;
    /**
     * Stops loginWithLocalRecord calls from overlapping. Only handleLoginResult clears it, so it
     * stays true until some login result passes through there.
     */
    private boolean loggingIn = false;
    /**
     * Epoch seconds of the last recordBackTime call; zero means no call has been recorded.
     */
    private long lastBackTime = 0;
    /**
     * Epoch seconds at which the current rate-limit window opened; quickLoginCount counts the
     * logins started inside it (see login).
     */
    private long lastLoginTime = 0;
    private int quickLoginCount = 0;

    @Override
    public void init(Context context, String qqAppId, String weixinAppId, WxLoginContracts.WxLoginCallbacks wxCallback,
                     UserLoginRetStore loginRetStore) {

        Logger.logDebug("UserModule start");
        // init must run before any other method that uses qqModule, wxModule or handler, because
        // all three are created only here.
        Looper looper = HandlerThreadPool.getInstance().getLooper(0);
        handler = new MainHandler(looper);

        qqModule = new QqUserModule(context, qqAppId);
        qqModule.setListener(new QqListener());

        wxModule = new WxUserModule(context, weixinAppId, wxCallback, loginRetStore);
        wxModule.setListener(new WxListener());

        UserLoginRet qqRet = qqModule.getLocalRet();
        UserLoginRet wxRet = wxModule.getLocalRet();

        // The platform whose stored result has ret == RET_OK becomes current. If neither has one,
        // currentPlatform stays None.
        if (qqRet.ret == BaseResult.RET_OK && wxRet.ret != BaseResult.RET_OK) {
            currentPlatform = Platform.QQ;
        } else if (qqRet.ret != BaseResult.RET_OK && wxRet.ret == BaseResult.RET_OK) {
            currentPlatform = Platform.WX;
        } else if (qqRet.ret == BaseResult.RET_OK && wxRet.ret == BaseResult.RET_OK) {
            // When both stored results are valid, the newer createTimestamp wins; equal timestamps
            // pick WX.
            if (qqRet.createTimestamp > wxRet.createTimestamp) {
                currentPlatform = Platform.QQ;
            } else {
                currentPlatform = Platform.WX;
            }
        }

        Logger.logDebug("UserModule end：" + currentPlatform.getKey());
    }

    /**
     * Runs on the looper thread through MainHandler. With no listener set, the result is only
     * logged and then dropped.
     */
    private void notifyLogin(UserLoginRet ret) {
        Logger.logDebug("notifyLoginAsync start " + ret.toString());

        if (userListener != null) {
            userListener.OnLoginNotify(ret);
            Logger.logDebug("mUserListener.OnLoginNotify");
        } else {
            Logger.logError("ERROR-UserListener not set");
        }

        Logger.logDebug("notifyLoginAsync finished");
    }

    private void notifyWakeup(WakeupRet ret) {
        Logger.logDebug("notifyWakeupAsync start " + ret.toString());

        if (userListener != null) {
            userListener.OnWakeupNotify(ret);
            Logger.logDebug("mUserListener.OnWakeupNotify");
        } else {
            Logger.logError("ERROR-UserListener not set");
        }

        Logger.logDebug("notifyWakeupAsync finished");
    }

    /**
     * Always posts a result. A null ret becomes a failure record (RET_ERROR, flag -1) so the
     * listener still hears back.
     */
    private void handleLoginResult(UserLoginRet ret) {
        // Clearing the flag here lets the next loginWithLocalRecord proceed, after a success or a
        // failure alike.
        loggingIn = false;
        if (ret != null) {
            // currentPlatform follows the result's platform id. A failure built with the default
            // None id resets it to None, and fromId also turns unknown ids into None.
            currentPlatform = Platform.fromId(ret.platform);
        } else {
            ret = new UserLoginRet();
            ret.ret = BaseResult.RET_ERROR;
            ret.flag = -1;
            ret.msg = "notify game login ret is null";
        }

        // Posting, rather than calling the listener directly, moves the notification onto the
        // looper thread and returns to the caller at once.
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = ret;
        handler.sendMessage(msg);
    }

    private void handleWakeupResult(WakeupRet ret) {
        if (ret != null) {
            // Turns the LoginErrorCode status into a ResultCode WAKEUP_* value in place. A null
            // ret is still posted and reaches the listener as null.
            ret.flag = mapWakeupRetFlag(ret.flag);
        }

        Message msg = new Message();
        msg.what = MSG_WAKEUP;
        msg.obj = ret;
        handler.sendMessage(msg);
    }

    /**
     * SAME_USER and NEED_AUTO map to WAKEUP_SAME_USER, and DIFFERENT_USER maps to
     * WAKEUP_DIFFERENT_USER. Anything else, such as LOGIN_NOT_LOGGED_IN, maps to WAKEUP_DEFAULT.
     */
    private int mapWakeupRetFlag(int flag) {
        Logger.logDebug("mapWakeupRetFlag:" + flag);

        int retCode = ResultCode.WAKEUP_DEFAULT;
        switch (flag) {
            case LoginErrorCode.LOGIN_SAME_USER:
            case LoginErrorCode.LOGIN_NEED_AUTO:
                retCode = ResultCode.WAKEUP_SAME_USER;
                break;
            case LoginErrorCode.LOGIN_DIFFERENT_USER:
                retCode = ResultCode.WAKEUP_DIFFERENT_USER;
                break;
            default:
                break;
        }

        Logger.logDebug("mapWakeupRetFlag:" + retCode);

        return retCode;
    }

    /**
     * Returns the module's token object for QQ or WX, and null for None.
     */
    @Override
    public Object getPlatformInfo(Platform platform) {
        if (Platform.QQ == platform) {
            return qqModule.getToken();
        } else if (Platform.WX == platform) {
            return wxModule.getToken();
        }

        return null;
    }

    /**
     * Rate limit: the first call opens a window at the current second, and calls one to four each
     * start a login. The fifth call, made with the count at 4, starts a login only if more than 60
     * seconds have passed since the window opened; that also resets the count. Otherwise it posts
     * ERR_LOGIN_RATE_LIMIT. For example, calls at t=0, 5, 10 and 15 succeed, a call at t=20 is
     * refused, and a call at t=70 succeeds and restarts the window. A refused result carries the
     * requested platform, so handleLoginResult makes that platform current.
     */
    @Override
    public void login(Platform platform) {
        // 前台快速登陆3次以上
        if (quickLoginCount > 3) {
            long now = System.currentTimeMillis() / 1000;
            if (now - lastLoginTime > 60) {
                lastLoginTime = now;
                quickLoginCount = 0;
                startLogin(platform);
            } else {
                UserLoginRet ret = new UserLoginRet();
                ret.platform = platform.getId();
                ret.ret = BaseResult.RET_ERROR;
                ret.flag = ResultCode.ERR_LOGIN_RATE_LIMIT;
                ret.msg = "login to quick, login three time during one minute";
                handleLoginResult(ret);
            }
        } else {
            if (quickLoginCount < 1) {
                lastLoginTime = System.currentTimeMillis() / 1000;
            }
            quickLoginCount += 1;
            startLogin(platform);
        }
    }

    /**
     * currentPlatform is set as soon as the platform login starts, before any result arrives. An
     * unknown platform such as None is only logged, so no result is posted.
     */
    private void startLogin(final Platform platform) {
        if (platform == Platform.QQ) {
            qqModule.login();
            currentPlatform = Platform.QQ;
        } else if (platform == Platform.WX) {
            wxModule.login();
            currentPlatform = Platform.WX;
        } else {
            Logger.logError("bad platform id");
        }
    }

    @Override
    public void autoLogin() {
        if (Config.isSwitchEnabled("JYP_AUTO_CHECK_LOGIN_SWITCH", true)) {
            loginWithLocalRecord(true);
        } else {
            Logger.logDebug(" auto login has been closed!");
        }
    }

    @Override
    public void logout(boolean notify) {
        Logger.logDebug("Login UserModulelogout");
        qqModule.logout();
        wxModule.logout();

        // Both modules are logged out, whichever one is current. With notify, a failure result
        // tagged with currentPlatform's id is posted, so currentPlatform itself stays as it was.
        if (notify) {
            UserLoginRet localRet = new UserLoginRet();
            localRet.setLoginType(3);
            localRet.ret = BaseResult.RET_ERROR;
            localRet.flag = ResultCode.ERR_LOGIN_FAILED;
            localRet.msg = "user logout";
            localRet.platform = currentPlatform.getId();
            handleLoginResult(localRet);
        }
    }

    /**
     * Reads the current platform's stored result and rewrites its flag through that platform's
     * mapping. With no current platform, it returns a new ERR_LOGIN_FAILED record instead.
     */
    @Override
    public UserLoginRet getLoginResult() {
        UserLoginRet ret = null;
        if (currentPlatform == Platform.QQ) {
            ret = qqModule.getLocalRet();
            ret.flag = mapQqRetCode(ret.flag);
        } else if (currentPlatform == Platform.WX) {
            ret = wxModule.getLocalRet();
            ret.flag = mapWxRetCode(ret.flag);
        } else {
            Logger.logDebug("login platform is null");
            ret = new UserLoginRet();
            ret.ret = BaseResult.RET_ERROR;
            ret.flag = ResultCode.ERR_LOGIN_FAILED;
        }

        return ret;
    }

    @Override
    public void setUserListener(UserListener listener) {
        Logger.logDebug("OK-setUserListener");
        userListener = listener;
    }

    /**
     * With both currentPlatform and launchPlatform at None, the result is NOT_LOGGED_IN. Otherwise
     * a stored user or a launch user counts only when its openId is non-empty. If both count, a
     * matching openId gives SAME_USER and a different one gives DIFFERENT_USER. Only a stored user
     * gives NEED_AUTO, only a launch user gives SAME_USER, and neither gives NOT_LOGGED_IN. For
     * example, a stored "a" with a launch "b" yields LOGIN_DIFFERENT_USER.
     */
    private int resolveLoginStatus() {
        if (currentPlatform == Platform.None && launchPlatform == Platform.None) {
            return LoginErrorCode.LOGIN_NOT_LOGGED_IN;
        }

        // 本地有登录态
        UserLoginRet localRet = null;
        if (currentPlatform == Platform.QQ) {
            localRet = qqModule.getLocalRet();
        } else if (currentPlatform == Platform.WX) {
            localRet = wxModule.getLocalRet();
        }

        // 唤醒登录态
        UserLoginRet launchRet = null;
        if (launchPlatform == Platform.QQ) {
            launchRet = qqModule.getLaunchRet();
        } else if (launchPlatform == Platform.WX) {
            launchRet = wxModule.getLaunchRet();
        }

        if (localRet != null) {
            Logger.logDebug("localRet :" + localRet.toString());
        }
        if (launchRet != null) {
            Logger.logDebug("launchRet :" + launchRet.toString());
        }

        boolean localValid = localRet != null && !TextUtils.isEmpty(localRet.openId);
        boolean launchValid = launchRet != null && !TextUtils.isEmpty(launchRet.openId);
        boolean sameUser = localValid && launchValid && localRet.openId.equals(launchRet.openId);

        Logger.logDebug("localVaild:" + localValid + ";launchVaild:" + launchValid + ";sameUser:" + sameUser);
        if (localValid) {
            if (launchValid) {
                if (!sameUser) {
                    return LoginErrorCode.LOGIN_DIFFERENT_USER;
                } else {
                    return LoginErrorCode.LOGIN_SAME_USER;
                }
            } else {
                return LoginErrorCode.LOGIN_NEED_AUTO;
            }
        } else {
            if (launchValid) {
                return LoginErrorCode.LOGIN_SAME_USER;
            } else {
                return LoginErrorCode.LOGIN_NOT_LOGGED_IN;
            }
        }
    }

    @Override
    public boolean handleLauncherIntent(final Intent intent) {
        Logger.logDebug("handleLauncherIntent");

        // An intent with no extras takes the plain local path: pendingLoginRet becomes NEED_AUTO
        // and false is returned.
        if (intent != null && intent.getExtras() != null) {
            Logger.logIntent(intent);

            // 先交给QQ模块处理意图
            WakeupRet ret = qqModule.handleIntent(intent);
            if (ret == null) { // 在QQ模块未能处理意图
                Logger.logDebug("qq login handle intent is null");
                ret = wxModule.handleIntent(intent);
            }

            // Neither module recognised the intent, so it is treated like a normal start.
            if (ret == null) {
                Logger.logError("wx handleLauncherIntent ret is null");
                // 没有唤醒信息就设为默认值
                if (wakeupPlatform == null) {
                    wakeupPlatform = Platform.None;
                }

                pendingLoginRet = LoginErrorCode.LOGIN_NEED_AUTO;
                return false;
            } else {
                Logger.logDebug(ret.toString());

                // 解析唤醒包
                launchPlatform = Platform.fromId(ret.platform);

                // wakeupPlatform keeps the first launch platform; only a None or null value is
                // replaced.
                if (wakeupPlatform == null || wakeupPlatform == Platform.None) {
                    wakeupPlatform = launchPlatform;
                }

                // A flag that already reports NEED_AUTO or SAME_USER is used as it is. Any other
                // flag is replaced by resolveLoginStatus, which relies on launchPlatform having
                // been set just above.
                int status = 0;
                // 唤醒结果已带登录状态时直接使用
                if (LoginErrorCode.LOGIN_NEED_AUTO == ret.flag
                        || LoginErrorCode.LOGIN_SAME_USER == ret.flag) {
                    status = ret.flag;
                } else {
                    status = resolveLoginStatus();
                    ret.flag = status;
                }

                // handleWakeupResult rewrites ret.flag into a WAKEUP_* code, so the raw status is
                // kept in the local variable for pendingLoginRet.
                handleWakeupResult(ret);
                pendingLoginRet = status;
                Logger.logDebug("mWakeUpLoginType:" + pendingLoginRet);
                return true;
            }
        } else {
            Logger.logDebug("not start from special platform, local login");
            // 没有唤醒信息就设为默认值
            if (wakeupPlatform == null) {
                wakeupPlatform = Platform.None;
            }

            pendingLoginRet = LoginErrorCode.LOGIN_NEED_AUTO;
            return false;
        }

    }

    @Override
    public Platform getCurrentPlatform() {
        return currentPlatform;
    }

    @Override
    public Platform getWakeupPlatform() {
        // Never returns null, because a null field is set to None first.
        if (wakeupPlatform == null) {
            wakeupPlatform = Platform.None;
        }
        return wakeupPlatform;
    }

    // 使用上一个渠道进行本地登陆
    private void loginWithLocalRecord(boolean auto) {
        Logger.logError("loginWithLocalRecord is auto：" + auto);

        // A second call while a local login is still outstanding is ignored, and no result is
        // posted for it.
        if (loggingIn) {
            Logger.logFatal("loginWithLocalRecord is login now");
            return;
        }

        loggingIn = true;
        if (currentPlatform == Platform.QQ) {
            qqModule.loginLocal(auto);
        } else if (currentPlatform == Platform.WX) {
            wxModule.loginLocal(auto);
        } else {
            // With no current platform, a failure is posted at once. Its platform id is None, so
            // currentPlatform stays None.
            UserLoginRet ret = new UserLoginRet();
            ret.ret = BaseResult.RET_ERROR;
            ret.flag = ResultCode.ERR_LOGIN_FAILED;
            ret.msg = "loginWithLocalRecord use bad login platform ";
            handleLoginResult(ret);
        }
    }

    // 使用启动渠道进行静默登陆
    private void loginWithLaunchRecord() {
        // Only a WX launch can be refreshed silently. A QQ or None launch posts ERR_LOGIN_FAILED
        // immediately, and its None platform id resets currentPlatform to None.
        if (launchPlatform == Platform.WX) {
            wxModule.refresh();
        } else {

            UserLoginRet loginRet = new UserLoginRet();
            loginRet.ret = BaseResult.RET_ERROR;
            loginRet.flag = ResultCode.ERR_LOGIN_FAILED;
            handleLoginResult(loginRet);
        }
    }

    @Override
    public void handleLogin() {
        Logger.logDebug("handleLogin:" + pendingLoginRet);
        long now = System.currentTimeMillis() / 1000;
        // SAME_USER logs in from the launch record. NEED_AUTO logs in from the stored record
        // unless recordBackTime ran within the last 300 seconds: with a back time of t=1000, a
        // call at t=1200 is skipped but a call at t=1400 proceeds. DIFFERENT_USER and
        // NOT_LOGGED_IN do nothing.
        switch (pendingLoginRet) {
            case LoginErrorCode.LOGIN_SAME_USER:
                loginWithLaunchRecord();
                break;
            case LoginErrorCode.LOGIN_NEED_AUTO:
                if (lastBackTime != 0 && (now - lastBackTime) <= 5 * 60) {
                    Logger.logError("go back is so quick");
                } else {
                    loginWithLocalRecord(false);
                }
                break;
            default:
                break;
        }
        // Reset so that a later call without a new launch intent takes the NEED_AUTO path.
        pendingLoginRet = LoginErrorCode.LOGIN_NEED_AUTO;
    }

    @Override
    public void recordBackTime() {
        lastBackTime = System.currentTimeMillis() / 1000;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logIntent(data);

        // Only the QQ module receives activity results, and the boolean it returns is only logged.
        boolean result = qqModule.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug("onActivityResult:" + result);
    }

    @Override
    public boolean loginOnStart(boolean fromOtherPlatform) {
        // Unlike handleLogin, the caller chooses the path here and there is no back-time check;
        // the method always returns true.
        if (fromOtherPlatform) {
            loginWithLaunchRecord();
        } else {
            loginWithLocalRecord(false);
        }
        pendingLoginRet = LoginErrorCode.LOGIN_NEED_AUTO;
        return true;
    }

    /**
     * OK, user cancel, and launch failure or timeout pass through unchanged. Login failure and
     * auth expired or invalid become ERR_LOGIN_FAILED. Anything else, for example ERR_AUTH_DENIED
     * (101003), becomes ERR_PLATFORM_NOT_INSTALLED (1002).
     */
    private int mapQqRetCode(int flag) {
        int retCode = ResultCode.ERR_LOGIN_FAILED;
        switch (flag) {
            case ResultCode.RESULT_OK:
            case ResultCode.ERR_USER_CANCEL:
                retCode = flag;
                break;
            case ResultCode.ERR_LAUNCH_FAILED:
            case ResultCode.ERR_LAUNCH_TIMEOUT:
                retCode = flag;
                break;
            case ResultCode.ERR_LOGIN_FAILED:
            case LoginErrorCode.ERR_AUTH_EXPIRED:
            case LoginErrorCode.ERR_AUTH_INVALID:
                retCode = ResultCode.ERR_LOGIN_FAILED;
                break;
            default:
                retCode = ResultCode.ERR_PLATFORM_NOT_INSTALLED;
                break;
        }
        return retCode;
    }

    /**
     * OK and the token expired and refresh codes all become RESULT_OK. Auth steps 2000 to 2003
     * pass through unchanged, and login failure and token invalid become ERR_LOGIN_FAILED.
     * Anything else, for example ERR_NETWORK (100101), becomes ERR_AUTH_STEP4 (2004).
     */
    private int mapWxRetCode(int flag) {
        int retCode = ResultCode.ERR_LOGIN_FAILED;
        switch (flag) {
            case ResultCode.RESULT_OK:
                retCode = ResultCode.RESULT_OK;
                break;
            case LoginErrorCode.ERR_TOKEN_EXPIRED:
            case LoginErrorCode.ERR_TOKEN_REFRESH:
                retCode = ResultCode.RESULT_OK;
                break;
            case ResultCode.ERR_AUTH_START:
            case ResultCode.ERR_AUTH_STEP1:
            case ResultCode.ERR_AUTH_STEP2:
            case ResultCode.ERR_AUTH_STEP3:
                retCode = flag;
                break;
            case ResultCode.ERR_LOGIN_FAILED:
            case LoginErrorCode.ERR_TOKEN_INVALID:
                retCode = ResultCode.ERR_LOGIN_FAILED;
                break;
            default:
                retCode = ResultCode.ERR_AUTH_STEP4;
                break;
        }
        return retCode;
    }

    /**
     * Unpacks posted results on the looper thread; other message codes, such as MSG_RESERVED, are
     * ignored.
     */
    private class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_LOGIN:
                    UserLoginRet loginRet = (UserLoginRet) msg.obj;
                    notifyLogin(loginRet);
                    break;
                case MSG_WAKEUP:
                    WakeupRet wakeupRet = (WakeupRet) msg.obj;
                    notifyWakeup(wakeupRet);
                    break;
                default:
                    break;
            }
        }
    }

    private class QqListener implements UserListener {
        @Override
        public void OnLoginNotify(final UserLoginRet ret) {
            // The raw platform code is mapped before it is tested and before it reaches the game
            // listener. Success marks QQ as current and schedules a new AutoLoginTask. Any other
            // code cancels the scheduled task by its name.
            ret.flag = mapQqRetCode(ret.flag);
            if (ret.flag != ResultCode.RESULT_OK) {
                TaskScheduler.getInstance().cancelTask(AutoLoginTask.TASK_NAME);
            } else {
                currentPlatform = Platform.QQ;
                TaskScheduler.getInstance().addTask(new AutoLoginTask());
            }
            handleLoginResult(ret);
        }

        @Override
        public void OnWakeupNotify(WakeupRet ret) {
            handleWakeupResult(ret);
        }
    }

    private class WxListener implements UserListener {

        @Override
        public void OnLoginNotify(final UserLoginRet ret) {
            // Same flow as QqListener but with the WX mapping, so expired or refreshed tokens
            // count as success and keep the auto-login task scheduled.
            ret.flag = mapWxRetCode(ret.flag);
            if (ret.flag != ResultCode.RESULT_OK) {
                TaskScheduler.getInstance().cancelTask(AutoLoginTask.TASK_NAME);
            } else {
                currentPlatform = Platform.WX;
                TaskScheduler.getInstance().addTask(new AutoLoginTask());
            }
            handleLoginResult(ret);
        }

        @Override
        public void OnWakeupNotify(final WakeupRet ret) {
            handleWakeupResult(ret);
        }
    }
}
