/*
 * Background job that looks a bitmap up in the worker's disk cache, keyed by CommonUtil.toImageKey
 * of the data's text. When the bitmap is missing, it decodes it through the worker and stores the
 * result in the cache. Back on the main thread it sets the bitmap on its ImageView. The view is
 * held weakly, and the bitmap is applied only while the view still points at this task.
 */
package com.torrovel.hulubao.img;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.torrovel.hulubao.util.CommonUtil;

import java.lang.ref.WeakReference;

/**
 * Loads one bitmap in the background and shows it in its ImageView.
 * Params: the image data, the extra value for processBitmap(String, String), and "1" to use that form.
 */
final class BitmapWorkerTask extends AsyncTask<Object, Void, Bitmap> {
    private final ImageWorker worker;
    private final WeakReference<ImageView> imageViewReference;
    Object data;

    BitmapWorkerTask(ImageWorker worker, ImageView imageView) {
        this.worker = worker;
        imageViewReference = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        data = params[0];
        final String key = CommonUtil.toImageKey(String.valueOf(data));
        Bitmap bitmap = null;
        if (worker.imageCache != null) {
            bitmap = worker.imageCache.getFromDiskCache(key);
        }
        // Decoding is skipped once the task is cancelled or the worker asks tasks to exit early,
        // and the result is then null.
        if (bitmap == null && !isCancelled() && !worker.exitTasksEarly) {
            // Any third param other than the string "1", null included, selects the one-argument
            // processBitmap.
            if ("1".equals(params[2])) {
                bitmap = worker.processBitmap(String.valueOf(data), (String) params[1]);
            } else {
                bitmap = worker.processBitmap(data);
            }
        }
        if (bitmap != null && worker.imageCache != null) {
            worker.imageCache.addToCache(key, bitmap);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (worker.exitTasksEarly) {
            return;
        }
        final ImageView imageView = imageViewReference.get();
        // Only the view's latest task may set its bitmap
        if (bitmap != null && imageView != null && ImageWorker.getTaskForView(imageView) == this) {
            ImageWorker.setImageBitmap(worker, imageView, bitmap);
        }
    }
}
