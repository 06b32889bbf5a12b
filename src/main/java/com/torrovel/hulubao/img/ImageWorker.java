/*
 * Binds bitmaps to ImageViews. A memory-cache hit is shown at once; otherwise a BitmapWorkerTask
 * is started, and subclasses supply decoding through the abstract processBitmap methods. While a
 * task runs, the view holds an AsyncDrawable that wraps the placeholder and points back to the
 * task. That link lets cancelPotentialWork find and cancel stale work when a recycled view is
 * rebound to different data. Call loadPlaceholder and setImageCache before loading: without a
 * cache every load starts a task, and without the placeholder the AsyncDrawable gets a null
 * bitmap. The three load methods differ only in the task arguments, the executor and the resizing
 * of cache hits.
 */
package com.torrovel.hulubao.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.util.CommonUtil;

public abstract class ImageWorker {
    /**
     * Sent as the string "0" in loadImageExecutor's second task argument.
     */
    private static final int TOUR_BITMAP = 0;
    protected Context context;
    private Bitmap placeholderBitmap;
    ImageCache imageCache;
    boolean fadeIn = true;
    boolean exitTasksEarly = false;

    protected ImageWorker(Context context) {
        this.context = context;
    }

    static BitmapWorkerTask getTaskForView(ImageView imageView) {
        return getBitmapWorkerTask(imageView);
    }

    /**
     * The transition starts from a transparent first layer and lasts 200 ms, after the view's
     * background is set to transparent. With fadeIn off, the bitmap is set directly.
     */
    static void setImageBitmap(ImageWorker worker, ImageView imageView, Bitmap bitmap) {
        if (worker.fadeIn) {
            // Fade from a transparent drawable into the loaded bitmap
            final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
                    new ColorDrawable(Color.TRANSPARENT),
                    new BitmapDrawable(worker.context.getResources(), bitmap)});
            imageView.setBackgroundColor(Color.parseColor("#00000000"));
            imageView.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(200);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    protected abstract Bitmap processBitmap(String serverPath, String thumbPath);

    protected abstract Bitmap processBitmap(Object data);

    /**
     * Must run before any load; otherwise the placeholder handed to each AsyncDrawable stays null.
     */
    public final void loadPlaceholder() {
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.chahua);
    }

    public final void setImageCache(ImageCache cache) {
        imageCache = cache;
    }

    /**
     * Only the memory cache is checked here. The key is CommonUtil.toImageKey of the data's string
     * form, so a hit needs entries stored under that same key. Empty-string data or a null view
     * returns without doing anything.
     */
    public final void loadImage(Object data, ImageView imageView) {
        if (data == null || "".equals(data) || imageView == null) {
            return;
        }
        Bitmap bitmap = null;
        if (imageCache != null) {
            final String imageKey = CommonUtil.toImageKey(String.valueOf(data));
            bitmap = imageCache.getFromMemoryCache(imageKey);
        }

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (cancelPotentialWork(data, imageView)) {
            // The AsyncDrawable goes onto the view before the task starts, so a later load on the
            // same view can reach this task through getBitmapWorkerTask.
            final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), placeholderBitmap, task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(data, "", "");
        }
    }

    public final void loadImageWithParam(Object data, ImageView imageView, String thumbPath) {
        if (data == null || "".equals(data) || imageView == null) {
            return;
        }
        Bitmap bitmap = null;
        if (imageCache != null) {
            final String imageKey = CommonUtil.toImageKey(String.valueOf(data));
            bitmap = imageCache.getFromMemoryCache(imageKey);
        }

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (cancelPotentialWork(data, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), placeholderBitmap, task);
            imageView.setImageDrawable(asyncDrawable);
            // The only difference from loadImage is that the task receives the thumbnail path and
            // the flag "1" instead of two empty strings.
            task.execute(data, thumbPath, "1");
        }
    }

    /**
     * Returns false only when the view's task is already loading equal data. For example, binding
     * A to a view whose task loads A starts nothing, while binding B cancels the A task and
     * returns true.
     */
    private static boolean cancelPotentialWork(Object data, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final Object bitmapData = bitmapWorkerTask.data;
            if (bitmapData == null || !bitmapData.equals(data)) {
                bitmapWorkerTask.cancel(true);
                return true;
            } else {
                // The same work is already in progress.
                return false;
            }
        }
        //No task associated with the ImageView, or an existing task was cancelled
        return true;
    }

    /**
     * A task is found only while the view's drawable is still the AsyncDrawable set by a load;
     * after the result replaces it, this returns null.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    public final void loadImageExecutor(Object data, ImageView imageView) {
        if (data == null || "".equals(data) || imageView == null) {
            return;
        }
        Bitmap bitmap = null;
        if (imageCache != null) {
            final String imageKey = CommonUtil.toImageKey(String.valueOf(data));
            bitmap = imageCache.getFromMemoryCache(imageKey);
        }

        if (bitmap != null) {
            // Only this method passes cache hits through CommonUtil.resizeBitmap before showing
            // them.
            Bitmap resizeBitmap = CommonUtil.resizeBitmap(bitmap);
            imageView.setImageBitmap(resizeBitmap);
        } else if (cancelPotentialWork(data, imageView)) {
            try {
                final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
                final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), placeholderBitmap, task);
                imageView.setImageDrawable(asyncDrawable);
                // THREAD_POOL_EXECUTOR runs these loads in parallel, whereas plain execute runs
                // tasks one at a time on newer API levels. Any exception here is caught, and the
                // placeholder drawable stays on the view.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data, String.valueOf(TOUR_BITMAP), "0");
            } catch (Exception e) {
            }

        }
    }

    public static abstract class ImageWorkerAdapter {
    }
}
