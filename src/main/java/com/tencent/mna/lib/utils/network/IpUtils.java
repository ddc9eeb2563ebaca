package com.tencent.mna.lib.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.text.TextUtils;

import com.tencent.mocmna.framework.MnaContext;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.Logger;

/**
 * IPv4 text checks and conversions, and name look-ups (on the default network or a given one).
 */
public class IpUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /** Dotted IPv4 text, each part 0-255. */
    public static boolean isValidIpv4Address(String ip) {
        return ip != null && IPV4.matcher(ip.trim()).matches();
    }

    public static boolean isIpv4Address(String ip) {
        return isValidIpv4Address(ip);
    }

    /** IPv4 or IPv6 literal text. */
    public static boolean isIpAddress(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        if (isValidIpv4Address(ip)) {
            return true;
        }
        String s = ip.trim();
        if (!s.contains(":") || !s.matches("[0-9a-fA-F:.%\\w]+")) {
            return false;
        }
        try {
            InetAddress.getByName(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Dotted IPv4 text as an int in host order (first part in the high byte); 0 when it is not IPv4. */
    public static int ips2h(String ip) {
        if (!isValidIpv4Address(ip)) {
            return 0;
        }
        String[] parts = ip.trim().split("\\.");
        int value = 0;
        for (String p : parts) {
            value = (value << 8) | Integer.parseInt(p);
        }
        return value;
    }

    /** An IPv4 int in network order as the system gives it (first part in the low byte) as dotted text. */
    public static String ipn2s(int ip) {
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xFF, (ip >> 8) & 0xFF, (ip >> 16) & 0xFF,
                (ip >> 24) & 0xFF);
    }

    /** Whether ip/mask is a usable IPv4 segment: a valid address and a prefix length 0-32 (or a dotted mask). */
    public static boolean verifyIpSegmentValidity(String ip, String mask) {
        if (!isValidIpv4Address(ip) || mask == null) {
            return false;
        }
        String m = mask.trim();
        if (isValidIpv4Address(m)) {
            int bits = ips2h(m);
            // a mask is ones then zeros
            return (~bits & (~bits + 1)) == 0;
        }
        try {
            int prefix = Integer.parseInt(m);
            return prefix >= 0 && prefix <= 32;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The first address of the name, or null. */
    public static InetAddress getDomainFirstAddr(String domain) {
        try {
            return InetAddress.getByName(domain);
        } catch (Exception e) {
            Logger.logWarn("IpUtils getDomainFirstAddr " + domain + " failed: " + e);
            return null;
        }
    }

    /** The first address of the name as text; "" when it does not resolve. */
    public static String getDomainFirstIp(String domain) {
        InetAddress address = getDomainFirstAddr(domain);
        return address == null ? "" : address.getHostAddress();
    }

    /** The IPv4 addresses of the name as text. */
    public static List<String> getDomainIpListOnlyIPv4(String domain) {
        List<String> list = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                if (address instanceof Inet4Address) {
                    list.add(address.getHostAddress());
                }
            }
        } catch (Exception e) {
            Logger.logWarn("IpUtils getDomainIpListOnlyIPv4 " + domain + " failed: " + e);
        }
        return list;
    }

    /** The first address of the name looked up on the network whose id is netId; "" when it does not resolve. */
    public static String getNetDomainFirstIp(String domain, int netId) {
        try {
            Network network = getNetwork(netId);
            if (network != null) {
                InetAddress[] addresses = network.getAllByName(domain);
                return addresses.length > 0 ? addresses[0].getHostAddress() : "";
            }
        } catch (Exception e) {
            Logger.logWarn("IpUtils getNetDomainFirstIp " + domain + "@" + netId + " failed: " + e);
        }
        return "";
    }

    /** The network whose id is netId, or null when there is none. */
    public static Network getNetwork(int netId) {
        ConnectivityManager cm = (ConnectivityManager) MnaContext.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            for (Network network : cm.getAllNetworks()) {
                if (String.valueOf(netId).equals(network.toString())) {
                    return network;
                }
            }
        }
        return null;
    }
}
