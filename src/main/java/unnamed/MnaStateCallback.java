/*
 * Declares setting and reading an enabled flag, and setting an integer level.
 */
package unnamed;

public interface MnaStateCallback {
    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setLevel(int level);
}
