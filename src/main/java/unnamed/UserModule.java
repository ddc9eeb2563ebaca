/*
 * Login facade the game talks to. DefaultUserModule implements it and needs init called before its
 * other methods.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface UserModule {
    void init(Context context, String qqAppId, String weixinAppId, WxLoginContracts.WxLoginCallbacks wxCallback, UserLoginRetStore loginRetStore);

    void login(Platform platform);

    void autoLogin();

    void logout(boolean notify);

    UserLoginRet getLoginResult();

    Object getPlatformInfo(Platform platform);

    void setUserListener(UserListener listener);

    /**
     * Records a pending status that handleLogin or loginOnStart acts on and then resets.
     */
    boolean handleLauncherIntent(Intent intent);

    Platform getCurrentPlatform();

    boolean loginOnStart(boolean fromOtherPlatform);

    void handleLogin();

    void recordBackTime();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    Platform getWakeupPlatform();
}
