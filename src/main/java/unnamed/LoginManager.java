/*
 * Single process-wide entry point for login. getInstance lazily builds the one LoginManager with a
 * DefaultUserModule, and each other method forwards to that module, returning None, false or null
 * when it is absent. The activity set through setLoginActivity gates login, so it must be set
 * before login is called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class LoginManager {
    private UserModule impl;
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built manager.
     */
    private static volatile LoginManager instance;
    private Activity loginActivity = null;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    LoginManager mgr = new LoginManager();
                    // impl is assigned before instance is published, so no caller gets a manager
                    // without its module.
                    mgr.impl = new DefaultUserModule();
                    instance = mgr;
                }
            }
        }
        return instance;
    }

    public void startAuth(Context context, String wxAppId, String wxAppSecret, WxLoginContracts.WxLoginCallbacks callback, UserLoginRetStore loginRetStore) {
        // Hands wxAppId, wxAppSecret, the callbacks and the result store to the module's init.
        impl.init(context, wxAppId, wxAppSecret, callback, loginRetStore);
    }

    public void setLoginActivity(Activity activity) {
        loginActivity = activity;
    }

    public void login(Platform platform) {
        Logger.logWarn("login");
        // When no login activity has been set, this does nothing beyond logging an error.
        if (impl != null && getLoginActivity() != null) {
            impl.login(platform);
        } else {
            Logger.logError("loginActivity is null");
        }
    }

    public void logout(boolean notify) {
        if (impl != null) {
            impl.logout(notify);
        }
    }

    public void autoLogin() {
        if (impl != null) {
            impl.autoLogin();
        }
    }

    public boolean loginOnStart(boolean fromOtherPlatform) {
        if (impl != null) {
            return impl.loginOnStart(fromOtherPlatform);
        }
        return false;
    }

    // Without a user module, an error result is returned
    public UserLoginRet getUserInfo() {
        if (impl != null) {
            return impl.getLoginResult();
        } else {
            UserLoginRet ret = new UserLoginRet();
            ret.ret = BaseResult.RET_ERROR;
            return ret;
        }
    }

    public Platform getLoginType() {
        if (impl != null) {
            return impl.getCurrentPlatform();
        }
        return Platform.None;
    }

    public Platform getWakeupLoginType() {
        if (impl != null) {
            // Returns the platform the module reports for a wakeup, which is separate from the
            // current platform returned by getLoginType.
            return impl.getWakeupPlatform();
        }
        return Platform.None;
    }

    public boolean handleIntent(Intent intent) {
        if (impl != null) {
            return impl.handleLauncherIntent(intent);
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (impl != null) {
            impl.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setUserListener(UserListener listener) {
        Logger.logWarn("setUserListener");
        if (impl != null) {
            impl.setUserListener(listener);
        }
    }

    public Activity getLoginActivity() {
        return loginActivity;
    }

    public void handleLogin() {
        if (impl != null) {
            impl.handleLogin();
        }
    }

    public void recordBackTime() {
        if (impl != null) {
            impl.recordBackTime();
        }
    }

    public Object getLoginData(Platform platform) {
        // Logs an error and returns null when there is no module, so callers must check the
        // result.
        if (impl != null) {
            return impl.getPlatformInfo(platform);
        } else {
            Logger.logError("userInterfaceImp is null");
        }
        return null;
    }
}
