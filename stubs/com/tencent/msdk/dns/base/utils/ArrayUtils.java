// Stand-in for the HTTPDNS SDK's com.tencent.msdk.dns.base.utils.ArrayUtils (not the SDK's code):
// written from the app's callers.
package com.tencent.msdk.dns.base.utils;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }
}
