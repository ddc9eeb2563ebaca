/*
 * Callback contracts: a request works on a QQ login record and reports its success or failure
 * through a callback.
 */
package unnamed;

public class LoginCallbacks {

    public interface LoginCallback {
        void onSuccess(QqUserLoginRet loginRet);

        void onError(Throwable throwable);
    }

    public interface LoginRequest {
        void execute(QqUserLoginRet loginRet, LoginCallback callback);
    }
}
