/*
 * Gives list screens an open call that hands the images and start position straight to
 * viewMultiImage, which shows a new PhotoBrowser.
 */
package com.torrovel.hulubao.util;

import android.app.Activity;

import java.util.List;

/**
 * Opens the image browser of MultiImageViewer from a list item.
 */
public class ListItemOpener extends MultiImageViewer {

    public ListItemOpener(Activity activity) {
        super(activity);
    }

    public void open(List images, int position) {
        viewMultiImage(images, position);
    }
}
