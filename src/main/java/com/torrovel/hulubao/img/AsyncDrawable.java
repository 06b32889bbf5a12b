/*
 * Drawable that shows a placeholder bitmap and holds only a weak reference to the task loading the
 * real one, so it never keeps that task alive. getBitmapWorkerTask returns null once the task has
 * been collected.
 */
package com.torrovel.hulubao.img;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Placeholder shown in an ImageView while its BitmapWorkerTask loads the real bitmap.
 */
final class AsyncDrawable extends BitmapDrawable {
    private final WeakReference<BitmapWorkerTask> taskReference;

    AsyncDrawable(Resources res, Bitmap placeholder, BitmapWorkerTask task) {
        super(res, placeholder);
        taskReference = new WeakReference<BitmapWorkerTask>(task);
    }

    final BitmapWorkerTask getBitmapWorkerTask() {
        return taskReference.get();
    }
}
