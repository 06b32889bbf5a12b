/*
 * View holder for one grid tile that keeps its container, picture and delete button, so getView
 * can reuse an inflated tile without looking them up again.
 */
package com.torrovel.hulubao.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;

public final class GridItemHolder
{
    final ImageGridAdapter adapter;
    public FrameLayout container;
    public ImageView deleteButton;
    public ImageView image;

    public GridItemHolder(ImageGridAdapter adapter)
    {
        this.adapter = adapter;
    }
}
