// Stand-in for the HTTPDNS SDK's com.tencent.msdk.dns.base.utils.IpChecker (not the SDK's code):
// written from the app's callers. Checks IP literals by their text only (no lookups).
package com.tencent.msdk.dns.base.utils;

public final class IpChecker {

    private IpChecker() {
    }

    /** Four dotted decimal parts of 0..255, e.g. "10.0.0.1". */
    public static boolean isValidV4(String ip) {
        if (ip == null || ip.isEmpty()) {
            return false;
        }
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (part.charAt(i) < '0' || part.charAt(i) > '9') {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /** Eight hex groups, "::" for a run of zero groups once, an IPv4 tail allowed; e.g. "2001:db8::1". */
    public static boolean isValidV6(String ip) {
        if (ip == null || ip.isEmpty() || ip.indexOf(':') < 0) {
            return false;
        }
        int doubleColon = ip.indexOf("::");
        if (doubleColon >= 0 && ip.indexOf("::", doubleColon + 1) >= 0) {
            return false;
        }
        String head = doubleColon >= 0 ? ip.substring(0, doubleColon) : ip;
        String tail = doubleColon >= 0 ? ip.substring(doubleColon + 2) : "";
        int groups = 0;
        String[] headParts = head.isEmpty() ? new String[0] : head.split(":", -1);
        String[] tailParts = tail.isEmpty() ? new String[0] : tail.split(":", -1);
        String[] all = new String[headParts.length + tailParts.length];
        System.arraycopy(headParts, 0, all, 0, headParts.length);
        System.arraycopy(tailParts, 0, all, headParts.length, tailParts.length);
        for (int i = 0; i < all.length; i++) {
            String group = all[i];
            if (i == all.length - 1 && group.indexOf('.') >= 0) {
                if (!isValidV4(group)) {
                    return false;
                }
                groups += 2;
                continue;
            }
            if (group.isEmpty() || group.length() > 4) {
                return false;
            }
            for (int j = 0; j < group.length(); j++) {
                if (Character.digit(group.charAt(j), 16) < 0) {
                    return false;
                }
            }
            groups++;
        }
        return doubleColon >= 0 ? groups < 8 : groups == 8;
    }
}
