/*
 * Callbacks through which login and wakeup results are delivered.
 */
package unnamed;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);
    void OnWakeupNotify(WakeupRet ret);
}
