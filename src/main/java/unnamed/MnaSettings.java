package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static fields cache the stored preferences and keep their initializer values until loadSettings
 * runs. Each setter updates its field before persisting with apply(), so readers in this process
 * see the new value before the write finishes.
 */
public class MnaSettings {
    public static final String DEFAULT_SPEED_IP = "";
    public static final int DEFAULT_SPEED_PORT = 0;
    public static final int DEFAULT_STOP_MNA = 1;
    public static final boolean DEFAULT_MATCH_MODE = false;
    public static final boolean DEFAULT_FIXED_IP = false;
    public static final boolean DEFAULT_TCP_TEST = false;
    public static final int DEFAULT_CITY = 0;
    public static final int DEFAULT_IP_TOS = 0;
    public static final String DEFAULT_TEST_TAG = "0";
    public static final int DEFAULT_TEST_POSITION = 0;
    public static final int DEFAULT_TEST_COUNT = 1;
    public static final int DEFAULT_HIGH_DELAY_STD = 0;
    private static final String DEFAULT_GAME_APPID = "YOUR_GAME_APPID";
    private static final int DEFAULT_AUTO_TIME = 300000;
    private static final int DEFAULT_CLIENT_SEND_INTERVAL = 33;
    private static final int DEFAULT_CLIENT_SEND_SIZE = 200;
    private static final int DEFAULT_SERVER_PUSH_INTERVAL = 66;
    private static final int DEFAULT_SERVER_PUSH_SIZE = 200;
    public static String speedIp = "";
    public static String gameAppid = "YOUR_GAME_APPID";
    public static int speedPort = 0;
    public static int stopMna = 1;
    public static int autoTime = 300000;
    public static int clientSendInterval = 33;
    public static int clientSendSize = 200;
    public static int serverPushInterval = 66;
    public static int serverPushSize = 200;
    public static boolean isMatchMode = false;
    public static boolean isFixedIp = false;
    public static boolean isTcpTest = false;
    public static int city = 0;
    public static int ipTos = 0;
    public static String testTag = "0";
    public static int testPosition = 0;
    public static int testCount = 1;
    public static int highDelayStd = 0;

    /**
     * The defaults here repeat the DEFAULT_ constants and field initializers as literals, so
     * change all three together. Key strings must match the setters; serverPushInterval is stored
     * under "ServerPushIntv".
     */
    public static void loadSettings(Context context) {
        Logger.logWarn("initMnaSetting");
        SharedPreferences preferences = getPreferences(context);
        speedIp = preferences.getString("SpeedIp", "");
        speedPort = preferences.getInt("SpeedPort", 0);
        stopMna = preferences.getInt("StopMna", 1);
        gameAppid = preferences.getString("GameAppid", "YOUR_GAME_APPID");
        autoTime = preferences.getInt("AutoTime", 300000);
        clientSendInterval = preferences.getInt("ClientSendInterval", 33);
        clientSendSize = preferences.getInt("ClientSendSize", 200);
        serverPushInterval = preferences.getInt("ServerPushIntv", 66);
        serverPushSize = preferences.getInt("ServerPushSize", 200);
        isMatchMode = preferences.getBoolean("IsMatchMode", false);
        isFixedIp = preferences.getBoolean("IsFixedIp", false);
        isTcpTest = preferences.getBoolean("IsTcpTest", false);
        city = preferences.getInt("City", 0);
        testTag = preferences.getString("TestTag", "0");
        testPosition = preferences.getInt("TestPosition", 0);
        testCount = preferences.getInt("TestCount", 1);
        highDelayStd = preferences.getInt("HighDelayStd", 0);
        ipTos = preferences.getInt("IpTos", 0);
    }

    private static SharedPreferences getPreferences(Context context) {
        // The file name derives from the class's fully qualified name, so renaming or moving the
        // class points to a new, empty file. Mode 0 keeps the file private to the app.
        return context.getSharedPreferences(MnaSettings.class.getName() + "MnaSetting", 0);
    }

    /**
     * Persists all seven speed values in one edit.
     */
    public static void saveSpeedSettings(Context context, String ip, int port, int autoTimeValue, int sendInterval, int sendSize, int pushInterval, int pushSize) {
        speedIp = ip;
        speedPort = port;
        autoTime = autoTimeValue;
        clientSendInterval = sendInterval;
        clientSendSize = sendSize;
        serverPushInterval = pushInterval;
        serverPushSize = pushSize;
        getPreferences(context).edit().putString("SpeedIp", speedIp).putInt("SpeedPort", speedPort).putInt("AutoTime", autoTime).putInt("ClientSendInterval", clientSendInterval).putInt("ClientSendSize", clientSendSize).putInt("ServerPushIntv", serverPushInterval).putInt("ServerPushSize", serverPushSize).apply();
    }

    public static void setMatchMode(Context context, boolean value) {
        isMatchMode = value;
        getPreferences(context).edit().putBoolean("IsMatchMode", value).apply();
    }

    public static void setFixedIp(Context context, boolean value) {
        isFixedIp = value;
        getPreferences(context).edit().putBoolean("IsFixedIp", value).apply();
    }

    public static void setTcpTest(Context context, boolean value) {
        isTcpTest = value;
        getPreferences(context).edit().putBoolean("IsTcpTest", value).apply();
    }

    public static void setIpTos(Context context, int value) {
        ipTos = value;
        getPreferences(context).edit().putInt("IpTos", value).apply();
    }

    public static void setGameAppid(Context context, String value) {
        gameAppid = value;
        getPreferences(context).edit().putString("GameAppid", value).apply();
    }

    public static void setStopMna(Context context, int value) {
        stopMna = value;
        getPreferences(context).edit().putInt("StopMna", value).apply();
    }

    public static void setTestTag(Context context, String value) {
        testTag = value;
        getPreferences(context).edit().putString("TestTag", value).apply();
    }

    public static void setTestPosition(Context context, int value) {
        testPosition = value;
        getPreferences(context).edit().putInt("TestPosition", value).apply();
    }

    public static void setCity(Context context, int value) {
        city = value;
        getPreferences(context).edit().putInt("City", value).apply();
    }

    public static void setTestCount(Context context, int value) {
        testCount = value;
        getPreferences(context).edit().putInt("TestCount", value).apply();
    }

    public static void setHighDelayStd(Context context, int value) {
        highDelayStd = value;
        getPreferences(context).edit().putInt("HighDelayStd", value).apply();
    }

    /**
     * True exactly when speedIp is non-empty.
     */
    public static boolean isSpeedConfigured() {
        return speedIp.length() > 0 && (!speedIp.equals("") || isFixedIp);
    }
}
