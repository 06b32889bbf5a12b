/*
 * Click handler for a grid tile that hides the editor's soft keyboard and, for the trailing add
 * tile only, opens the image source popup.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

import com.torrovel.hulubao.pic.Bimp;

/**
 * Listens to add image button click event.
 */
final class AddImageListener implements View.OnClickListener
{

    private final int position;
    private final ImageGridAdapter adapter;
   
    // Initialize members.
    AddImageListener(ImageGridAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    // Invoked when press add image.
    @Override
    public final void onClick(View v)
    {
        adapter.activity.inputManager.hideSoftInputFromWindow(adapter.activity.contentEdit.getWindowToken(), 0);
        // The add tile sits at index bitmaps.size(), so with 3 pictures and room left only a click
        // at position 3 opens the popup.
        if(position == Bimp.bitmaps.size() && Bimp.bitmaps.size() != Bimp.maxCount)
        {
            adapter.activity.picType = "1";
            new ImageSourcePopup(adapter.activity, adapter.activity, adapter.activity.imageGrid);
        }
    }
}
