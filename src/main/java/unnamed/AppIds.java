/*
 * Holds two app ids and answers two questions about a given id: whether it is one of them, and
 * what quota it gets. Each call reads both ids again through Config.readConfig.
 */
package unnamed;

import com.tencent.mna.ext.Config;

//appIds
public class AppIds {
    private static final String APP_ID_FIRST = "YOUR_FIRST_APP_ID";
    private static final String APP_ID_SECOND = "YOUR_SECOND_APP_ID";

    // The withheld ids come from Config, the placeholders as defaults.
    private static String first() {
        return Config.readConfig("KEY_APP_ID_FIRST", APP_ID_FIRST);
    }

    private static String second() {
        return Config.readConfig("KEY_APP_ID_SECOND", APP_ID_SECOND);
    }

    public static boolean isKnownAppId(final String appId){
        return first().equals(appId) || second().equals(appId);
    }

    /**
     * The first id is tested before the second, so if both configured values are equal the quota
     * is 30. An id matching neither gets 0.
     */
    public static int getQuotaForId(final String appId){
        return first().equals(appId) ? 30 : (second().equals(appId) ? 5 : 0);
    }
}
