/*
 * Numeric codes used inside the login layer: generic errors in 1000xx, auth errors in 1010xx,
 * token errors in 1020xx and login states in 1030xx.
 */
package unnamed;

public class LoginErrorCode {
    public final static int ERR_FAIL = -1;

    public final static int ERR_SYSTEM      = 100000;
    public final static int ERR_NETWORK     = 100101;
    public final static int ERR_SERVER      = 100102;
    public final static int ERR_TIMEOUT     = 100103;
    public final static int ERR_PARAM       = 100104;
    public final static int ERR_CANCEL      = 100105;
    public final static int ERR_AUTH_BASE = 101000;

    public final static int ERR_AUTH_EXPIRED = 101001;
    public final static int ERR_AUTH_INVALID = 101002;
    public final static int ERR_AUTH_DENIED  = 101003;

    public final static int ERR_TOKEN_EXPIRED = 102001;
    public final static int ERR_TOKEN_REFRESH = 102002;
    public final static int ERR_TOKEN_INVALID = 102003;

    /* 登陆状态 */
    public final static int LOGIN_NOT_LOGGED_IN = 103001;
    /**
     * DefaultUserModule keeps these LOGIN_* values in pendingLoginRet and maps them to ResultCode
     * WAKEUP_* codes before it posts a wakeup result.
     */
    public final static int LOGIN_SAME_USER = 103002;
    public final static int LOGIN_DIFFERENT_USER = 103003;
    public final static int LOGIN_NEED_AUTO = 103004;

    public final static int DEFAULT_WAIT_SECONDS = 20 * 60;

    public final static int LOGIN_FAILED = 103100;
}
