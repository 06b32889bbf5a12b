/*
 * Accepts only names beginning with cache_, the prefix DiskCache gives every file it writes, so
 * DiskCache.clear removes only those files.
 */
package com.torrovel.hulubao.img;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith("cache_");
    }
}
