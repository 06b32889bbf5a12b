/*
 * Mutable settings read once by the ImageCache constructor, so changing fields afterwards does not
 * affect a cache that already exists.
 */
package com.torrovel.hulubao.img;

import android.graphics.Bitmap;

public final class ImageCacheParams {
    public int memCacheSize;
    public int diskCacheSize;
    public Bitmap.CompressFormat compressFormat;
    public int compressQuality;
    public boolean memoryCacheEnabled;
    public boolean diskCacheEnabled;
    public boolean initDiskCacheOnCreate;
    public String uniqueName;

    public ImageCacheParams(String uniqueName) {
        // 5242880 is 5 × 1024 × 1024, so both defaults are 5 MiB. The memory size is in bytes
        // because MemoryLruCache measures each entry in bytes.
        this.memCacheSize = 5242880;
        this.diskCacheSize = 5242880;
        this.compressFormat = ImageCache.DEFAULT_COMPRESS_FORMAT;
        this.compressQuality = 70;
        this.memoryCacheEnabled = true;
        this.diskCacheEnabled = false;
        this.initDiskCacheOnCreate = false;
        this.uniqueName = uniqueName;
    }
}
