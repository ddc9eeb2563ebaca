/*
 * Event carrying one boolean enabled state, set at construction.
 */
package unnamed;

public class FlagEvent {
    public boolean enabled = false;
    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
