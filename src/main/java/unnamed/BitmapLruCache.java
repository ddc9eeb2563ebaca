package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 按KB计算bitmap大小的LruCache
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
    final BitmapCache owner;

    BitmapLruCache(BitmapCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }

    protected int sizeOfBitmap(String key, Bitmap value){
        // Measured in KB to match the KB budget, so a bitmap under 1024 bytes counts as 1.
        return Math.max(1, value.getByteCount() / 1024);
    }
}
