package unnamed;

import android.util.LruCache;

import java.io.UnsupportedEncodingException;

/**
 * 按KB计算String[]总字节数的LruCache
 */
class StringArrayLruCache extends LruCache<String, String[]> {
    final StringArrayCache owner;

    StringArrayLruCache(StringArrayCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, String[] value) {
        return sizeOfArray(key, value);
    }

    /**
     * Sums the UTF-8 byte lengths of all items and divides once at the end. 3000 bytes in total
     * counts as 2 KB, and any array under 1024 bytes counts as 1.
     */
    protected int sizeOfArray(String key, String[] value){
        int totalSize = 0;
        for (String item : value) {
            try {
                byte[] bytes = item.getBytes("utf-8");
                totalSize += bytes.length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return Math.max(1, totalSize / 1024);
    }
}
