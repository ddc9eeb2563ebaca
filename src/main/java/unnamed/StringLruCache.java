package unnamed;

import android.util.LruCache;

import java.io.UnsupportedEncodingException;

class StringLruCache extends LruCache<String, String> {
    final StringCache cache;

    StringLruCache(StringCache cache, int maxSize) {
        super(maxSize);
        this.cache = cache;
    }

    /**
     * Size is the UTF-8 byte length in whole KiB, rounded down: 3000 bytes count as 2, anything
     * under 1024 counts as 1.
     */
    @Override
    protected int sizeOf(String key, String value) {
        int length;
        try {
            length = value.getBytes("utf-8").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            length = 0;
        }

        return Math.max(1, length / 1024);
    }
}
