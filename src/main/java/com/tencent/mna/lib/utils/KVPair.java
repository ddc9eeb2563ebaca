package com.tencent.mna.lib.utils;

/**
 * A key and its value.
 */
public class KVPair {
    public String key;
    public String value;

    public KVPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
