/*
 * Static store of the picture picks shared by the picker and upload screens, plus a decoder that
 * shrinks a picture by powers of two. The path names all point at one list and the bitmap names at
 * another, so a change made through any name is seen through all of them.
 */
package com.torrovel.hulubao.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures picked for a post, an evaluation or an avatar, shared between the screens.
 */
public final class Bimp {
    public static int maxCount = 6;

    /** Paths of the picked pictures; the other names are the same list. */
    public static List<String> paths = new ArrayList<String>();
    /**
     * Assigning a new list to any one of these names ends the sharing, because the other names
     * keep the old list.
     */
    public static List<String> selectedPaths = paths;
    public static List<String> pathList = paths;
    public static List<String> picPaths = paths;

    /** Bitmaps loaded from paths so far, and how many. */
    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    public static List<Bitmap> imageList = bitmaps;
    public static int loadedCount = 0;

    /** Path of the single picked picture (camera shot or album pick). */
    public static String currentPath = "";
    public static Bitmap currentBitmap;
    public static Bitmap bitmap;

    /** Decodes the picture at path, halved until neither side exceeds 1000 pixels. */
    public static Bitmap decodeBitmap(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // E.g. 3000x2000 steps through 1, 2 and 4 and decodes at 750x500. An undecodable file
        // leaves the bounds at -1, so the loop stops at 1 and the second decode returns null.
        while (options.outWidth / sampleSize > 1000 || options.outHeight / sampleSize > 1000) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadBitmap(String path) throws IOException {
        return decodeBitmap(path);
    }

    /** The name a picture is saved under: its file name less the extension, e.g. "/a/b/abc.jpg" gives "abc"; a name with no '.' is kept whole. */
    public static String fileName(String path) {
        // A path without '/' is taken whole, and "/a/.nomedia" gives an empty name because its
        // only '.' comes first.
        String name = path.substring(path.lastIndexOf("/") + 1);
        return name.lastIndexOf(".") < 0 ? name : name.substring(0, name.lastIndexOf("."));
    }
}
