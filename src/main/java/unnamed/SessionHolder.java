/*
 * Mutable holder that pairs an AccAppInfo session with an enabled flag, which starts false.
 * Neither field is synchronized.
 */
package unnamed;

public class SessionHolder {
    private AccAppInfo session;
    private boolean enabled = false;

    public AccAppInfo getSession() {
        return session;
    }

    public void setSession(AccAppInfo session) {
        this.session = session;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
