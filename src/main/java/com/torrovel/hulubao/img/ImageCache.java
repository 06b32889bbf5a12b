/*
 * Pairs an in-memory LRU of bitmaps with an optional DiskCache, and keeps the instance alive
 * across activity recreation by storing it in a RetainFragment. getInstance reuses a retained
 * cache if one exists and otherwise builds one from default ImageCacheParams, so dirName matters
 * only on the first call for that fragment manager. Memory and disk lookups are separate calls,
 * while addToCache writes to both layers.
 */
package com.torrovel.hulubao.img;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;

import java.io.File;

public final class ImageCache {
    static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT;

    private LruCache<String, Bitmap> memoryCache;
    private DiskCache diskCache;

    private ImageCache(ImageCacheParams params) {
        File cacheDir = DiskCache.getCacheFile(params.uniqueName);
        if (params.diskCacheEnabled) {
            diskCache = DiskCache.open(cacheDir, params.diskCacheSize);
            if (diskCache != null) {
                diskCache.setCompressFormat(params.compressFormat, params.compressQuality);
                // When set, every new instance wipes the cached files that an earlier instance
                // left behind.
                if (params.initDiskCacheOnCreate) {
                    diskCache.clear();
                }
            }
        }
        if (params.memoryCacheEnabled) {
            memoryCache = new MemoryLruCache(this, params.memCacheSize);
        }
    }

    /**
     * The default params leave diskCacheEnabled false, so caches built here have no disk layer and
     * getFromDiskCache returns null.
     */
    public static ImageCache getInstance(FragmentActivity context, String dirName) {
        ImageCacheParams params = new ImageCacheParams(dirName);
        RetainFragment retainFragment = RetainFragment.findOrCreate(context.getSupportFragmentManager());
        ImageCache cache = (ImageCache) retainFragment.getRetainedObject();
        if (cache == null) {
            cache = new ImageCache(params);
            retainFragment.setRetainedObject(cache);
        }
        return cache;
    }

    public final Bitmap getFromMemoryCache(String key) {
        Bitmap bitmap = null;
        if (memoryCache != null) {
            bitmap = memoryCache.get(key);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Null keys or bitmaps are ignored. An entry already present in either layer is kept, not
     * replaced.
     */
    public final void addToCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            if (memoryCache != null && memoryCache.get(key) == null) {
                memoryCache.put(key, bitmap);
            }

            if (diskCache != null && !diskCache.containsKey(key)) {
                diskCache.put(key, bitmap);
            }
        }
    }

    public final void addToMemoryCache(String key, Bitmap bitmap) {
        if (memoryCache != null && memoryCache.get(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    public final Bitmap getFromDiskCache(String key) {
        return diskCache != null ? diskCache.get(key) : null;
    }

    static {
        DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    }
}
