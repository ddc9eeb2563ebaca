/*
 * Each login back end, QQ or WX, implements this.
 */
package unnamed;

import android.content.Intent;

/**
 * 登录模块接口，实现各个平台统一对外的标准登录功能
 */
public interface LoginPlatform {
    // 抛出登录结果的回调
    void setListener(UserListener listener);

    // 启动意图交给各个平台处理
    WakeupRet handleIntent(Intent intent);

    // 刷新登录态
    void refresh();

    // 获取本地保存的登录结果
    UserLoginRet getLocalRet();

    // 获取唤醒时的登录结果
    UserLoginRet getLaunchRet();

    // 供给其他模块使用的token
    Object getToken();

    // 手工登录
    void login();

    // 登录模块统一的登出功能
    void logout();
    /**
     * DefaultUserModule forwards activity results only to the QQ module and just logs this return
     * value.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Called with true on the auto-login path, and with false by handleLogin and loginOnStart.
     */
    void loginLocal(boolean auto);
}
