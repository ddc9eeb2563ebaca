package com.tencent.onekey.util;

/**
 * The game being accelerated: the one whose time in front the helper guards.
 */
public class OKVpnStaticVariable {
    private static volatile String sGamePackageName = "";

    public static String getsGamePackageName() {
        return sGamePackageName;
    }

    public static void setsGamePackageName(String packageName) {
        sGamePackageName = packageName == null ? "" : packageName;
    }
}
