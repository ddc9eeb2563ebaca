package unnamed;

/**
 * Posted on the event bus to stop the running acceleration, when the user enters a feature-lab mode
 * other than the running one.
 */
public class VpnStopEvent {
}
