package unnamed;

/**
 * Whether the network switch was checked; the accelerate tab clears it when a 4G session ends on
 * Wi-Fi or Ethernet.
 */
public class NetworkSwitchState {
    public static boolean isChecked;
}
