/*
 * Declares storage for one QQ login record: save, read, clear, and a status code.
 */
package unnamed;

public interface UserSession {
    boolean saveLoginRet(QqUserLoginRet loginRet);
    QqUserLoginRet getLoginRet();
    int getStatus();
    void clearLoginRet();
}
