/*
 * Holds three string key constants used by callers to store or look up values by name.
 */
package com.tencent.mocmna.vpn;

public class VpnKeys {

    public static final String KEY_ACC_TYPE = "accType";

    public static final String KEY_CURRENT_ACC_APP_INFO = "currentAccAppInfo";

    public static final String KEY_IS_SINGLE_WIFI_ACC = "isSingleWiFiAcc";
}
