package unnamed;

/**
 * Posted on the event bus when the Wi-Fi network (SSID) can be read anew: the location permission
 * was granted, or the user is back from the location settings.
 */
public class WifiSsidChangeEvent {
}
