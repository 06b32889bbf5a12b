/*
 * Opens a viewer over the market's images at the tapped grid position. The list is stored as
 * given, so it is read as it stands at tap time. The adapter's context must be an Activity, since
 * it is cast to one.
 */
package com.torrovel.hulubao.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.torrovel.hulubao.util.MultiImageViewer;

import java.util.List;

final class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final MarketDetailAdapter marketDetailAdapter;
    private final List images;

    ImageItemClickListener(MarketDetailAdapter adapter, List images) {
        this.marketDetailAdapter = adapter;
        this.images = images;
    }
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new MultiImageViewer((Activity) marketDetailAdapter.context).viewMultiImage(images, position);
    }
}
