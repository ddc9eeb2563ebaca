/*
 * Declares reading, saving and clearing one stored WxUserLoginRet, the last one saved.
 */
package unnamed;

public interface UserLoginRetStore {
    /**
     * 读取最后一次保存的登录结果数据
     */
    WxUserLoginRet readLastUserLoginRet();

    /**
     * 保存最后一次登录结果数据
     */

    boolean saveUserLoginRet(WxUserLoginRet userLoginRet);

    /**
     * 清除本地保存的登录信息
     */
    int clearUserLoginRet();

}
