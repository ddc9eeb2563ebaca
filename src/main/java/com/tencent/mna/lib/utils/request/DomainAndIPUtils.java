package com.tencent.mna.lib.utils.request;

import com.tencent.mna.lib.utils.network.IpUtils;

import java.util.Locale;

/**
 * Address checks and byte counts as text.
 */
public class DomainAndIPUtils {

    public static boolean isIpv4Address(String ip) {
        return IpUtils.isValidIpv4Address(ip);
    }

    /** A byte count as text: "512B", "1.5KB", "2.3MB", "1.1GB". */
    public static String getPacketSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024L * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fGB", bytes / (1024.0 * 1024 * 1024));
    }
}
