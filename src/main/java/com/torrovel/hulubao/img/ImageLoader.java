/*
 * ImageWorker subclass whose many display and load methods all hand the path to loadImage. Its
 * processBitmap downloads http paths into memory or reads local files, then decodes in two passes:
 * bounds first, then with a power-of-two sample size. loadBitmap runs the same decoding on the
 * caller's thread, and init loads the placeholder through ImageWorker.
 */
package com.torrovel.hulubao.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.torrovel.hulubao.util.CommonUtil;

/**
 * Loads images from http URLs or local files into ImageViews, decoded down to about imageSize pixels.
 */
public class ImageLoader extends ImageWorker {
    private final int imageSize;

    public ImageLoader(Context context, int imageSize) {
        super(context);
        this.imageSize = imageSize;
    }

    public void init() {
        loadPlaceholder();
    }

    public void displayImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    /** Shows the picture at path, decoded from thumbPath when there is one. */
    public void displayImage(String path, ImageView imageView, String thumbPath) {
        loadImageWithParam(path, imageView, thumbPath);
    }

    public void displayAvatar(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void displayThumbnail(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void loadAvatar(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void loadCoverImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    /** Loads a bitmap on the calling thread; null when it cannot be had. */
    public Bitmap loadBitmap(String url) {
        return processBitmap(url);
    }

    @Override
    protected Bitmap processBitmap(String serverPath, String thumbPath) {
        return processBitmap(TextUtils.isEmpty(thumbPath) ? serverPath : thumbPath);
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        final String path = String.valueOf(data);
        byte[] bytes = null;
        // Any path starting with "http", https included, is downloaded whole. A failed download
        // returns null before any decoding.
        if (path.startsWith("http")) {
            bytes = CommonUtil.httpGetBytes(path);
            if (bytes == null) {
                return null;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, bytes, options);
        int sampleSize = 1;
        // Doubles the sample while both sides still reach imageSize at the next step. E.g.
        // imageSize 100 and an 800x600 image give 2, then 4, and stop before 8 because 600/8 = 75,
        // so the image decodes at 200x150. An imageSize of 0 or less keeps full size.
        while (imageSize > 0 && options.outWidth / (sampleSize * 2) >= imageSize && options.outHeight / (sampleSize * 2) >= imageSize) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return decode(path, bytes, options);
    }

    private static Bitmap decode(String path, byte[] bytes, BitmapFactory.Options options) {
        if (bytes != null) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
