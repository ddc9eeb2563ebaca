package com.tencent.mna.lib.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * New maps and sets.
 */
public class CollectionCompat {

    public static <K, V> Map<K, V> createMap() {
        return new HashMap<>();
    }

    public static <K, V> Map<K, V> createMap(int capacity) {
        return new HashMap<>(Math.max(capacity, 0));
    }

    public static <T> Set<T> createSet() {
        return new HashSet<>();
    }
}
