package com.torrovel.hulubao.activity;

import android.view.View;

import com.torrovel.hulubao.pic.Bimp;

/**
 * Listens to remove image button click event.
 */
final class RemoveImageListener implements View.OnClickListener
{

    private final int position;
    private final ImageGridAdapter adapter;
    
    // Initialize members.
    RemoveImageListener(ImageGridAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    
    // Invoked on pressing remove button.
    // Updates UI to remove selection.
    @Override
    public final void onClick(View view)
    {
        Bimp.bitmaps.remove(position);
        Bimp.paths.remove(position);
        Bimp.loadedCount--;
        adapter.refreshHandler.sendEmptyMessage(2);
    }
}
