/*
 * Main-thread handler that redraws the image grid when a message is posted by the loading or
 * removal code.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that updates grid items for image options.
 */
final class GridRefreshHandler
    extends Handler
{

    final ImageGridAdapter adapter;

    GridRefreshHandler(ImageGridAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        // Code 1 comes from bitmap loading and code 2 from removing a picture; both only refresh
        // the adapter, and any other code is ignored.
        case 1:
            adapter.activity.imageAdapter.notifyDataSetChanged();
            break;
        case 2:
            adapter.activity.imageAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
        super.handleMessage(message);
    }
}
