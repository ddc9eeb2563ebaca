package com.tencent.mna.lib.utils;

import java.util.Random;

/**
 * Random numbers.
 */
public class MathUtils {
    private static final Random sRandom = new Random();

    /** A random int from min (inclusive) to max (exclusive); min when the range is empty. */
    public static int getRandNumByLimit(int min, int max) {
        return max <= min ? min : min + sRandom.nextInt(max - min);
    }

    /** count different random indices out of 0..n-1 (all of them, shuffled, when count >= n). */
    public static int[] sample(int n, int count) {
        int[] all = new int[Math.max(n, 0)];
        for (int i = 0; i < all.length; i++) {
            all[i] = i;
        }
        int k = Math.min(Math.max(count, 0), all.length);
        for (int i = 0; i < k; i++) {
            int j = i + sRandom.nextInt(all.length - i);
            int t = all[i];
            all[i] = all[j];
            all[j] = t;
        }
        int[] result = new int[k];
        System.arraycopy(all, 0, result, 0, k);
        return result;
    }
}
