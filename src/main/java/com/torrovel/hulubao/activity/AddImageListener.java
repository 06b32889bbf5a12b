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
    AddImageListener(ImageGridAdapter imagegridadapter, int i)
    {
        adapter = imagegridadapter;
        position = i;
    }

    // Invoked when press add image.
    @Override
    public final void onClick(View paramAnonymousView)
    {
        adapter.activity.inputManager.hideSoftInputFromWindow(adapter.activity.contentEdit.getWindowToken(), 0);
        if(position == Bimp.bitmaps.size() && Bimp.bitmaps.size() != Bimp.maxCount)
        {
            adapter.activity.picType = "1";
            new ImageSourcePopup(adapter.activity, adapter.activity, adapter.activity.imageGrid);
        }
    }
}
