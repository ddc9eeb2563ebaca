package unnamed;

/**
 * Posted on the event bus when the acceleration VPN has stopped.
 */
public class VpnStopEvent {
}
