package com.tencent.mna.lib.utils;

/**
 * Text to numbers with a fallback, and safe array reads.
 */
public class ConvertUtils {

    /** The text as an int; 0 when it is not one. */
    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** "true"/"1" is true and "false"/"0" false (any case); other text gives defaultValue. */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String v = value.trim();
        if ("true".equalsIgnoreCase(v) || "1".equals(v)) {
            return true;
        }
        if ("false".equalsIgnoreCase(v) || "0".equals(v)) {
            return false;
        }
        return defaultValue;
    }

    /**
     * array[index], or defaultValue when the array is null, too short or holds null or "" there (an
     * unset config "" splits to {""}, and its callers expect their defaults, e.g. ckVpn's "60").
     */
    public static String getSafeValueFromArray(String[] array, int index, String defaultValue) {
        if (array == null || index < 0 || index >= array.length || array[index] == null || array[index].isEmpty()) {
            return defaultValue;
        }
        return array[index];
    }

    /** The int read as an unsigned 32-bit value. */
    public static long getUnsignedInt(int value) {
        return value & 0xFFFFFFFFL;
    }
}
