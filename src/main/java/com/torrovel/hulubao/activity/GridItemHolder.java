package com.torrovel.hulubao.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;

public final class GridItemHolder
{
    // {{ Class members
    final ImageGridAdapter adapter;
    public FrameLayout container;
    public ImageView deleteButton;
    public ImageView image;
    // end of list
    // }} Class members

    public GridItemHolder(ImageGridAdapter imagegridadapter)
    {
        adapter = imagegridadapter;
    }
}
