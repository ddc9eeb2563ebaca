/*
 * Holds process-wide static state for the app being accelerated and for DNS choice: app id,
 * version and name, two index fields, a notify flag, primary and secondary DNS strings, a retry
 * count and a server list. Every value is a plain static field, so all callers in the process read
 * and write the same copy.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

public class AccSpeedAppInfoProvider {
    public static boolean enabled = true;
    public static String appVersion = "";
    public static String appId = "";
    public static String appName = "";
    public static int selectedIndex = -1;
    public static int lastIndex = -1;
    public static boolean notified;

    /**
     * 优先使用的DNS
     */
    private static String primaryDns = "1.1.1.1";
    private static int dnsRetryCount = 0;

    private static List<String> dnsServers = new Vector<>();

    /**
     * 备份使用的DNS
     */
    private static String secondaryDns = "0.0.0.0";

    public static String getPrimaryDns() {
        return primaryDns;
    }

    public static int getDnsRetryCount() {
        return dnsRetryCount;
    }

    /**
     * Returns the live list, not a copy; setDnsServers replaces the list itself, so a reference
     * taken earlier keeps pointing at the old list.
     */
    public static List<String> getDnsServers() {
        return dnsServers;
    }

    public static void setPrimaryDns(String dns) {
        primaryDns = dns;
    }

    public static void setDnsRetryCount(int dnsRetryCount) {
        AccSpeedAppInfoProvider.dnsRetryCount = dnsRetryCount;
    }

    public static void setDnsServers(List<String> dnsServers) {
        AccSpeedAppInfoProvider.dnsServers = dnsServers;
    }

    public static String getSecondaryDns() {
        return secondaryDns;
    }

    public static void setSecondaryDns(String dns) {
        secondaryDns = dns;
    }

    /**
     * Restores the starting value, the same string as ProxyNode.DEFAULT_IP.
     */
    public static void resetSecondaryDns() {
        secondaryDns = "0.0.0.0";
    }


    /**
     * The key sent with acc config requests: the external app's "appId|appVersion", or null while
     * no app is set.
     */
    public static String get() {
        if (appId == null || appId.isEmpty()) {
            return null;
        }
        // An empty appVersion still adds the separator: appId "42" with appVersion "" gives "42|".
        return appId + "|" + appVersion;
    }
}
