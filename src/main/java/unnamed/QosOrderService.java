package unnamed;

/**
 * The QoS order service's client identity: the app version and device key sent with its orders,
 * set at application start.
 */
public class QosOrderService {

    private static volatile String versionName = "";
    private static volatile String deviceKey = "";
    /** Where the last order stopped (0 when it went through) and why; read for the failure report. */
    private static volatile int errorStep = 0;
    private static volatile String errorMsg = "";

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

    public static void setOrderError(int step, String msg) {
        errorStep = step;
        errorMsg = msg == null ? "" : msg;
    }

    public static int getErrorStep() {
        return errorStep;
    }

    public static String getErrorMsg() {
        return errorMsg;
    }
}
