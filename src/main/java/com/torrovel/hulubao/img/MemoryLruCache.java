/*
 * An LruCache for bitmaps whose capacity is counted in bytes, not entries, holding a reference to
 * the ImageCache that created it.
 */
package com.torrovel.hulubao.img;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

final class MemoryLruCache extends LruCache {
  final ImageCache imageCache;

    MemoryLruCache(ImageCache imageCache, int cacheSize) {
        super(cacheSize);
        this.imageCache = imageCache;
    }


    /**
     * A 100×100 ARGB_8888 bitmap has 400 row bytes, so it counts as 40,000 bytes on either branch.
     * getByteCount exists from API 12.
     */
    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? bitmap.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight();
    }
}
