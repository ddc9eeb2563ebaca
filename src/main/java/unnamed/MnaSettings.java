/*
 * Keeps a set of settings in public static fields and mirrors them in one private
 * SharedPreferences file. The fields hold their DEFAULT_ values until loadSettings overwrites
 * every one of them from storage. Each setter assigns its field and then queues a write with
 * apply(), so readers see the new value at once while the disk write finishes in the background.
 * The fields are plain statics with no locking, shared by every caller in the process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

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
    /**
     * Reading these before loadSettings has run returns the initial defaults, not the stored
     * values.
     */
    public static String speedIp = DEFAULT_SPEED_IP;
    public static String gameAppid = DEFAULT_GAME_APPID;
    public static int speedPort = DEFAULT_SPEED_PORT;
    public static int stopMna = DEFAULT_STOP_MNA;
    public static int autoTime = DEFAULT_AUTO_TIME;
    public static int clientSendInterval = DEFAULT_CLIENT_SEND_INTERVAL;
    public static int clientSendSize = DEFAULT_CLIENT_SEND_SIZE;
    public static int serverPushInterval = DEFAULT_SERVER_PUSH_INTERVAL;
    public static int serverPushSize = DEFAULT_SERVER_PUSH_SIZE;
    public static boolean isMatchMode = DEFAULT_MATCH_MODE;
    public static boolean isFixedIp = DEFAULT_FIXED_IP;
    public static boolean isTcpTest = DEFAULT_TCP_TEST;
    public static int city = DEFAULT_CITY;
    public static int ipTos = DEFAULT_IP_TOS;
    public static String testTag = DEFAULT_TEST_TAG;
    public static int testPosition = DEFAULT_TEST_POSITION;
    public static int testCount = DEFAULT_TEST_COUNT;
    public static int highDelayStd = DEFAULT_HIGH_DELAY_STD;

    /**
     * The defaults here are the DEFAULT_ constants, as are the field initializers. Key strings
     * must match the setters; serverPushInterval is stored under "ServerPushIntv".
     */
    public static void loadSettings(Context context) {
        Logger.logWarn("initMnaSetting");
        // A key missing from the file, as before anything has been saved, falls back to the same
        // default the field started with, so such a load leaves that field unchanged.
        SharedPreferences preferences = getPreferences(context);
        speedIp = preferences.getString("SpeedIp", DEFAULT_SPEED_IP);
        speedPort = preferences.getInt("SpeedPort", DEFAULT_SPEED_PORT);
        stopMna = preferences.getInt("StopMna", DEFAULT_STOP_MNA);
        gameAppid = preferences.getString("GameAppid", DEFAULT_GAME_APPID);
        autoTime = preferences.getInt("AutoTime", DEFAULT_AUTO_TIME);
        clientSendInterval = preferences.getInt("ClientSendInterval", DEFAULT_CLIENT_SEND_INTERVAL);
        clientSendSize = preferences.getInt("ClientSendSize", DEFAULT_CLIENT_SEND_SIZE);
        serverPushInterval = preferences.getInt("ServerPushIntv", DEFAULT_SERVER_PUSH_INTERVAL);
        serverPushSize = preferences.getInt("ServerPushSize", DEFAULT_SERVER_PUSH_SIZE);
        isMatchMode = preferences.getBoolean("IsMatchMode", DEFAULT_MATCH_MODE);
        isFixedIp = preferences.getBoolean("IsFixedIp", DEFAULT_FIXED_IP);
        isTcpTest = preferences.getBoolean("IsTcpTest", DEFAULT_TCP_TEST);
        city = preferences.getInt("City", DEFAULT_CITY);
        testTag = preferences.getString("TestTag", DEFAULT_TEST_TAG);
        testPosition = preferences.getInt("TestPosition", DEFAULT_TEST_POSITION);
        testCount = preferences.getInt("TestCount", DEFAULT_TEST_COUNT);
        highDelayStd = preferences.getInt("HighDelayStd", DEFAULT_HIGH_DELAY_STD);
        ipTos = preferences.getInt("IpTos", DEFAULT_IP_TOS);
    }

    /**
     * The file name is the fully qualified class name plus "MnaSetting", opened in mode 0
     * (Context.MODE_PRIVATE). Renaming or moving the class changes the file name and so loses
     * access to the stored values.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(MnaSettings.class.getName() + "MnaSetting", 0);
    }

    /**
     * Assigns seven speed-related fields and stores them through one editor with a single apply(),
     * so they are written together. apply() returns before the disk write finishes, while the
     * fields already hold the new values.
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

    /**
     * Each single-value setter takes the same two steps: assign the static field, then persist it
     * under the key loadSettings reads back.
     */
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
     * The length test already excludes the empty string, so the result is true exactly when
     * speedIp has at least one character; a null speedIp throws NullPointerException.
     */
    public static boolean isSpeedConfigured() {
        return speedIp.length() > 0 && (!speedIp.equals("") || isFixedIp);
    }
}
