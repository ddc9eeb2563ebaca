package com.tencent.mna.utils.network;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The connected Wi-Fi: name, signal, band and channel, gateway, neighbours on the same channel
 * and terminals on the LAN.
 */
public class WifiUtil {
    private static final String UNKNOWN_SSID = "<unknown ssid>";
    private static volatile int sCachedTerminalCount = 0;

    /** One access point heard in a scan. */
    public static class WifiChannelInfo {
        public String ssid = "";
        public String bssid = "";
        public int frequency;
        public int channel;
        public int signalLevelDbm;

        @Override
        public String toString() {
            return ssid + "(" + bssid + ") ch" + channel + " " + frequency + "MHz " + signalLevelDbm + "dBm";
        }
    }

    /** The band of the connected Wi-Fi. */
    public static class FrequencyInfo {
        public int frequency;
        public boolean is24G;
        public boolean is5G;
    }

    /** The LAN as the router sees it; terminals is -1 when unknown. */
    public static class RouterInfo {
        public int terminals;

        public RouterInfo(int terminals) {
            this.terminals = terminals;
        }
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static WifiInfo connectionInfo(Context context) {
        WifiManager wm = wifiManager(context);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static boolean is24GHz(int frequency) {
        return frequency > 2400 && frequency < 2500;
    }

    public static boolean is5GHz(int frequency) {
        return frequency > 4900 && frequency < 5900;
    }

    /** The channel number of a frequency in MHz; 0 when outside the Wi-Fi bands. */
    public static int frequencyToChannel(int frequency) {
        if (frequency == 2484) {
            return 14;
        }
        if (is24GHz(frequency)) {
            return (frequency - 2407) / 5;
        }
        if (frequency >= 4910 && frequency <= 4980) {
            return (frequency - 4000) / 5;
        }
        if (frequency >= 5000 && frequency <= 5900) {
            return (frequency - 5000) / 5;
        }
        return 0;
    }

    /** The text without surrounding double quotes. */
    public static String removeQuotes(String text) {
        if (text == null) {
            return "";
        }
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    /** The connected SSID as the system gives it (quoted); "" when there is none. */
    public static String getWifiSSID(Context context) {
        WifiInfo info = connectionInfo(context);
        if (info == null || info.getSSID() == null || UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        return info.getSSID();
    }

    public static String getWifiSSIDWithoutQuotes(Context context) {
        return removeQuotes(getWifiSSID(context));
    }

    /** The SSID of the saved network that the connection uses (found by its network id), else the connection's SSID. */
    public static String getWifiSSIDBasedNetworkId(Context context) {
        WifiInfo info = connectionInfo(context);
        WifiManager wm = wifiManager(context);
        if (info != null && wm != null) {
            try {
                List<WifiConfiguration> configs = wm.getConfiguredNetworks();
                if (configs != null) {
                    for (WifiConfiguration config : configs) {
                        if (config.networkId == info.getNetworkId() && !TextUtils.isEmpty(config.SSID)) {
                            return config.SSID;
                        }
                    }
                }
            } catch (SecurityException e) {
                // no permission: fall back to the connection
            }
        }
        return getWifiSSID(context);
    }

    /** The RSSI of the connection in dBm; 0 when not connected. */
    public static int getWifiSignalValue(Context context) {
        WifiInfo info = connectionInfo(context);
        return info == null ? 0 : info.getRssi();
    }

    public static FrequencyInfo getWifiFrequencyInfo(Context context) {
        FrequencyInfo result = new FrequencyInfo();
        WifiInfo info = connectionInfo(context);
        if (info != null) {
            result.frequency = info.getFrequency();
            result.is24G = is24GHz(result.frequency);
            result.is5G = is5GHz(result.frequency);
        }
        return result;
    }

    /** The access points of the last scan. */
    public static List<WifiChannelInfo> getWifiChannelInfos(Context context) {
        List<WifiChannelInfo> list = new ArrayList<>();
        WifiManager wm = wifiManager(context);
        List<ScanResult> results = null;
        try {
            results = wm == null ? null : wm.getScanResults();
        } catch (SecurityException e) {
            // no location permission: no scan results
        }
        if (results != null) {
            for (ScanResult r : results) {
                WifiChannelInfo info = new WifiChannelInfo();
                info.ssid = r.SSID == null ? "" : r.SSID;
                info.bssid = r.BSSID == null ? "" : r.BSSID;
                info.frequency = r.frequency;
                info.channel = frequencyToChannel(r.frequency);
                info.signalLevelDbm = r.level;
                list.add(info);
            }
        }
        return list;
    }

    /** "channel_count": the connection's channel and how many access points the last scan heard on it. */
    public static String getWifiSignal(Context context) {
        WifiInfo info = connectionInfo(context);
        if (info == null) {
            return "0_0";
        }
        int channel = frequencyToChannel(info.getFrequency());
        int count = 0;
        for (WifiChannelInfo ci : getWifiChannelInfos(context)) {
            if (channel != 0 && ci.channel == channel) {
                count++;
            }
        }
        return channel + "_" + count;
    }

    /** The gateway's IPv4 address from DHCP; "" when unknown. */
    public static String getGatewayIp(Context context) {
        WifiManager wm = wifiManager(context);
        DhcpInfo dhcp = wm == null ? null : wm.getDhcpInfo();
        if (dhcp == null || dhcp.gateway == 0) {
            return "";
        }
        int g = dhcp.gateway;
        return String.format(Locale.US, "%d.%d.%d.%d", g & 0xFF, (g >> 8) & 0xFF, (g >> 16) & 0xFF, (g >> 24) & 0xFF);
    }

    /** The gateway's average reply time in ms over count tries; -1 when it never answers or is unknown. */
    public static int pingGateway(Context context, int count) {
        String gateway = getGatewayIp(context);
        if (TextUtils.isEmpty(gateway)) {
            return -1;
        }
        long total = 0;
        int ok = 0;
        try {
            InetAddress address = InetAddress.getByName(gateway);
            for (int i = 0; i < count; i++) {
                long start = System.nanoTime();
                if (address.isReachable(1000)) {
                    total += (System.nanoTime() - start) / 1000000L;
                    ok++;
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return ok == 0 ? -1 : (int) (total / ok);
    }

    /** Counts the terminals on the LAN from the ARP table (entries with a MAC address). */
    public static RouterInfo getRouterInfo(Context context) {
        int count = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 4 && !"00:00:00:00:00:00".equals(parts[3])) {
                    count++;
                }
            }
        } catch (Exception e) {
            return new RouterInfo(-1);
        }
        sCachedTerminalCount = count;
        return new RouterInfo(count);
    }

    /** The terminal count of the last getRouterInfo. */
    public static int getCachedTerminalCount() {
        return sCachedTerminalCount;
    }
}
