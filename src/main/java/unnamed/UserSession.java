package unnamed;

public interface UserSession {
    boolean isValid(QqUserLoginRet loginRet);
    QqUserLoginRet getLoginRet();
    int getStatus();
    void clearLoginRet();
}
