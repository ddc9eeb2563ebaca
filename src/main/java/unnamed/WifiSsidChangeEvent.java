package unnamed;

/**
 * Posted on the event bus when the connected Wi-Fi network (SSID) changes.
 */
public class WifiSsidChangeEvent {
}
