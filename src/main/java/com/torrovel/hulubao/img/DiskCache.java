/*
 * Stores bitmaps as compressed files in one directory and tracks them in an access-ordered map
 * from key to file path, so the least recently used file can be evicted first. open checks the
 * directory and free space before building an instance. put compresses a bitmap into a file named
 * by createFilePath and then trims the cache. get and containsKey fall back to the file system, so
 * files left by an earlier instance are adopted into the map the first time they are asked for.
 * fileCount and totalSize follow the map and the bytes written, and together they drive eviction
 * in flushCache.
 */
package com.torrovel.hulubao.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import com.torrovel.hulubao.common.Constant;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DiskCache {
    private static final FilenameFilter CACHE_FILE_FILTER = new CacheFileFilter();
    private final File cacheDir;
    private final int maxFileCount;
    /**
     * The constructor passes true as the third argument, which puts the map in access order. Every
     * get moves a key to the end, so the iterator's first entry is the least recently used one,
     * and flushCache relies on that.
     */
    private final Map<String, String> lruMap;
    private long maxSize;
    private Bitmap.CompressFormat compressFormat;
    private int compressQuality;
    private int fileCount;
    /**
     * Running byte total of the files recorded through addEntry, compared against maxSize when
     * trimming.
     */
    private int totalSize;

    private DiskCache(File dir, long size) {
        lruMap = Collections.synchronizedMap(new LinkedHashMap<String, String>(32, 0.75F, true));
        maxFileCount = 64;
        fileCount = 0;
        totalSize = 0;
        // Overwritten a few lines below by the size passed to open.
        maxSize = 5242880L;
        compressFormat = Bitmap.CompressFormat.JPEG;
        compressQuality = 70;
        cacheDir = dir;
        maxSize = size;
    }

    /**
     * Returns null when the directory can't be made or written, or when usable space is not
     * strictly larger than cacheSize. For example, asking for 5242880 bytes with exactly 5242880
     * free yields null, so callers must check the result. mkdir does not create missing parents.
     */
    public static DiskCache open(File cacheDir, long cacheSize) {
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        if (!cacheDir.isDirectory() || !cacheDir.canWrite()) {
            return null;
        }
        long usableSpace = 0L;
        // getUsableSpace exists from API 9. Older devices get the same figure from block size
        // times available blocks, with each factor cast to long before multiplying so large
        // volumes don't overflow int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            usableSpace = cacheDir.getUsableSpace();
        } else {
            StatFs sizeStats = new StatFs(cacheDir.getPath());
            usableSpace = (long) sizeStats.getBlockSize() * (long) sizeStats.getAvailableBlocks();
        }
        if (usableSpace > cacheSize) {
            return new DiskCache(cacheDir, cacheSize);
        }

        return null;
    }

    /**
     * Removes every asterisk, URL-encodes the rest as UTF-8 and adds the cache_ prefix. For
     * example, key a/b*c becomes cache_a%2Fbc. Returns null only if the encoding throws.
     */
    private static String createFilePath(File cacheDir, String key) {
        String filePath = null;
        try {
            filePath = cacheDir.getAbsolutePath() + File.separator + "cache_" + URLEncoder.encode(key.replace("*", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("DiskLruCache", "createFilePath - " + e);
        }
        return filePath;
    }

    /**
     * fileCount is read back from the map size, while totalSize grows by the file's current length
     * on disk.
     */
    private void addEntry(String key, String file) {
        lruMap.put(key, file);
        fileCount = lruMap.size();
        totalSize += new File(file).length();
    }

    /**
     * Returns compress's result, and the stream is closed in finally even if compress throws. On
     * false, put skips addEntry, so the file is not tracked.
     */
    private boolean writeBitmap(Bitmap bitmap, String file) throws IOException {
        OutputStream out = null;
        boolean compressed;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file), 8192);
            compressed = bitmap.compress(compressFormat, compressQuality, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return compressed;
    }

    /**
     * Creates only the app root folder, not the uniqueName subfolder it returns; open makes that
     * subfolder when the disk cache is used.
     */
    public static File getCacheFile(String uniqueName) {
        File file = new File(Constant.appDirPath);
        if (!file.exists()) {
            file.mkdir();
        }
        return new File(Constant.appDirPath + File.separator + uniqueName);
    }

    /**
     * A map hit decodes the stored path. A miss checks for a file from an earlier run and records
     * it before decoding. Returns null when neither exists or decoding fails.
     */
    public final Bitmap get(String key) {
        synchronized (lruMap) {
            String file = lruMap.get(key);
            if (file != null) {
                return BitmapFactory.decodeFile(file);
            } else {
                file = createFilePath(cacheDir, key);
                if (new File(file).exists()) {
                    addEntry(key, file);
                    return BitmapFactory.decodeFile(file);
                }
            }
        }

        return null;
    }


    /**
     * Deletes only files with the cache_ prefix. The map and both counters are left as they were.
     */
    public final void clear() {
        File[] files = cacheDir.listFiles(CACHE_FILE_FILTER);

        for (int i = 0; i < files.length; i++) {
            files[i].delete();
        }

    }

    public final void setCompressFormat(Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        compressQuality = quality;
    }

    /**
     * A key already in the map is skipped, not overwritten. The map entry and the trim happen only
     * after a successful compress, and write errors are logged rather than thrown.
     */
    public final void put(String key, Bitmap data) {
        synchronized (lruMap) {
            if (lruMap.get(key) != null) {
                return;
            }

            try {
                String file = createFilePath(cacheDir, key);
                if (writeBitmap(data, file)) {
                    addEntry(key, file);
                    flushCache();
                }
            } catch (FileNotFoundException e) {
                Log.e("DiskLruCache", "Error in put: " + e.getMessage());
            } catch (IOException e) {
                Log.e("DiskLruCache", "Error in put: " + e.getMessage());
            }
        }

    }

    /**
     * Evicts the eldest entry while over 64 files or over maxSize, but at most four per call. For
     * example, 70 files before a put become 71, then 67 after trimming, so the count keeps falling
     * over later puts.
     */
    private void flushCache() {
        Map.Entry eldestEntry = null;
        File eldestFile = null;
        long eldestFileSize = 0L;
        int count = 0;

        while (count < 4 && (fileCount > maxFileCount || totalSize > maxSize)) {
            Iterator iterator = lruMap.entrySet().iterator();
            eldestEntry = (Map.Entry) iterator.next();
            eldestFile = new File((String) eldestEntry.getValue());
            eldestFileSize = eldestFile.length();
            lruMap.remove(eldestEntry.getKey());
            eldestFile.delete();
            fileCount = lruMap.size();
            totalSize = (int) ((long) totalSize - eldestFileSize);
            ++count;
        }

    }

    /**
     * Like get, this adopts an existing cache file into the map, but it reports true without
     * decoding the file.
     */
    public final boolean containsKey(String key) {
        boolean contained = false;
        if (!lruMap.containsKey(key)) {
            String file = createFilePath(cacheDir, key);
            if (new File(file).exists()) {
                addEntry(key, file);
                contained = true;
            }
        } else {
            contained = true;
        }

        return contained;
    }

    /**
     * Builds the path whether or not the file exists, so callers can locate a key's file without
     * touching the map.
     */
    public final String getFilePath(String key) {
        return createFilePath(cacheDir, key);
    }
}
