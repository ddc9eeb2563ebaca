/*
 * Groups two callback contracts: a handler receiving a WxUserLoginRet or an error code and
 * message, and a checker that takes a result with login type, or a code, and answers through that
 * handler.
 */
package unnamed;

public class WxLoginContracts {

    public interface WxLoginResultHandler {
        void onSuccess(WxUserLoginRet wxUserLoginRet);

        void onFail(int errorCode, String errMsg);
    }

    public interface WxLoginCallbacks {
        void checkWXLoginRet(UserLoginRet userLoginRet, int loginType, WxLoginResultHandler handler);

        void checkWXLoginCode(String code, WxLoginResultHandler handler);
    }

}
