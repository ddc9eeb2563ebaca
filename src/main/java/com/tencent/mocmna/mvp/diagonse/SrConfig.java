package com.tencent.mocmna.mvp.diagonse;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.ConvertUtils;

public class SrConfig {

    public static final String CONFIG_KEY = "srconfig";

    /**
     * Fields are underscore-separated and read by zero-based index. With this default, index 1 is
     * 30, index 2 is 10, index 4 is 10 and index 5 is 10.
     */
    public static final String DEFAULT_CONFIG = "3000_30_10_0_10_10_100_0_25";

    private static String[] loadParts() {
        return Config.readConfig(CONFIG_KEY, DEFAULT_CONFIG).split("_");
    }

    public static int getSendInterval() {
        // Every getter reads and splits the config again on each call.
        String[] parts = loadParts();
        return ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(parts, 1, "33"));
    }

    public static int getSendLen() {
        String[] parts = loadParts();
        return ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(parts, 2, "10"));
    }

    public static int getRecvLen() {
        String[] parts = loadParts();
        return ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(parts, 4, "10"));
    }

    public static int getPushLen() {
        String[] parts = loadParts();
        return ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(parts, 5, "10"));
    }

    /**
     * Reads the same index 5 as getPushLen. The two differ only in the fallback passed for a
     * missing part.
     */
    public static int getPushInterval() {
        String[] parts = loadParts();
        return ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(parts, 5, "66"));
    }

    /** The whole ping config as stored (or the default), as the speed-test report sends it. */
    public static String getPingConfig() {
        return Config.readConfig(CONFIG_KEY, DEFAULT_CONFIG);
    }
}
