/*
 * Codes reported to the listener: general success and failure, SDK launch errors in 100x, auth
 * steps in 200x, login errors in 310x and wakeup outcomes in 330x.
 */
package unnamed;

public class ResultCode {
    // -----------------------------公共错误码--------------------------------
    // 成功
    public final static int RESULT_OK = 0;
    // 失败
    public final static int RESULT_ERROR = -1;
    // -----------------------------sdk错误码------------------------------------
    public final static int ERR_USER_CANCEL = 1001;
    /**
     * Also the fallback code for any unrecognised QQ result in DefaultUserModule's mapping.
     */
    public final static int ERR_PLATFORM_NOT_INSTALLED = 1002;
    public final static int ERR_PLATFORM_VERSION = 1003;
    public final static int ERR_LAUNCH_FAILED = 1004;
    public final static int ERR_LAUNCH_TIMEOUT = 1005;
    // -------------------------------鉴权错误码------------------------------------
    public final static int ERR_AUTH_START = 2000;

    public final static int ERR_AUTH_STEP1 = 2001;
    public final static int ERR_AUTH_STEP2 = 2002;
    public final static int ERR_AUTH_STEP3 = 2003;
    /**
     * Also the fallback code for any unrecognised WX result in DefaultUserModule's mapping.
     */
    public final static int ERR_AUTH_STEP4 = 2004;
    // ------------------------------登录错误码--------------------------------------
    public final static int ERR_LOGIN_FAILED = 3100;

    public final static int ERR_LOGIN_STATE = 3102;

    // 短时间内重复调用登陆函数
    public final static int ERR_LOGIN_RATE_LIMIT = 3103;

    // 默认
    public final static int WAKEUP_DEFAULT = 3301;
    // 唤醒登陆的是同一个用户
    public final static int WAKEUP_SAME_USER = 3302;
    // 唤醒登陆的不是同一个用户
    public final static int WAKEUP_DIFFERENT_USER = 3303;
}
