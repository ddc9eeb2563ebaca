package com.tencent.onekey.util;

import com.tencent.mocmna.vpn.VpnStaticVariable;

/**
 * The game being accelerated: the one whose time in front the helper guards.
 */
public class OKVpnStaticVariable {
    public static String getGamePackageName() {
        return VpnStaticVariable.sGamePackageName;
    }
}
