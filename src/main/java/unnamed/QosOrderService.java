package unnamed;

/**
 * The QoS order service's client identity: the app version and device key sent with its orders,
 * set at application start.
 */
public class QosOrderService {

    private static volatile String versionName = "";
    private static volatile String deviceKey = "";

    public static void setVersionName(String name) {
        versionName = name == null ? "" : name;
    }

    public static void setDeviceKey(String key) {
        deviceKey = key == null ? "" : key;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getDeviceKey() {
        return deviceKey;
    }
}
