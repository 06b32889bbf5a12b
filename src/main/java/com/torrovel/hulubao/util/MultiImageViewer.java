/*
 * Holds the activity, and on each viewMultiImage call builds a new full-screen PhotoBrowser dialog
 * at the given position and shows it.
 */
package com.torrovel.hulubao.util;

import android.app.Activity;

import java.util.List;

/**
 * Opens the image browser over a list of images (bean.Image) at a position.
 */
public class MultiImageViewer {
    private final Activity activity;

    public MultiImageViewer(Activity activity) {
        this.activity = activity;
    }

    public void viewMultiImage(List images, int position) {
        new PhotoBrowser(activity, images, position).show();
    }
}
