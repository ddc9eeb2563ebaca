/*
 * Caches String values by key in one process-wide LRU, handed to StringLruCache with a budget of
 * an eighth of the heap limit in KB. getInstance creates the single instance lazily. put and get
 * both hash the key through md5Key first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String缓存模块，单例模型
 */
public class StringCache {
    private static volatile StringCache instance = null;
    //LruCache的泛型类
    private final LruCache<String, String> cache;

    private StringCache(Context context) {
        // The budget is in KB, e.g. a 128 MB heap limit gives 131072 / 8 = 16384.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int memCache = maxMemory / 8;
        cache = new StringLruCache(this, memCache);
    }

    public static StringCache getInstance(Context context) {
        // Double-checked locking on a volatile field: the unlocked read skips the lock once the
        // instance exists, and the locked re-check stops two threads from both constructing it.
        if (null == instance) {
            synchronized (StringArrayCache.class) {
                if (null == instance) {
                    instance = new StringCache(context);
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        // Put-if-absent: a key that already has a value keeps it.
        String lastValue = get(key);
        if (lastValue == null) {
            cache.put(md5Key(key), value);
        }
    }

    public String get(String key) {
        return cache.get(md5Key(key));
    }

    /**
     *  对key做一次MD5，返回其十六进制字符串
     * @param originKey
     * @return
     */
    private String md5Key(String originKey) {
        // Null or empty keys, and a NoSuchAlgorithmException, all give "", so these keys collide
        // on one entry.
        if (TextUtils.isEmpty(originKey)) {
            return "";
        }

        final MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(originKey.getBytes());
            String result = "";
            for (byte b : bytes){
                // Masking with 0xff turns a negative byte into 0–255, and padding keeps every byte
                // at two hex chars, e.g. 7 becomes "07".
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1){
                    hex = "0" + hex;
                }
                result += hex;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
