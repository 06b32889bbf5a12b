/*
 * Caches the views of one album row so AlbumListAdapter can rebind a recycled row without repeated
 * findViewById lookups; the adapter stores it as the row view's tag.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class AlbumViewHolder {

    RelativeLayout layout;
    ImageView cover;
    ImageView playIcon;
    TextView titleText;
    LinearLayout tagContainer;
    TextView tagText1;
    TextView tagText2;
    TextView tagText3;
    TextView authorText;
    LinearLayout priceContainer;
    TextView priceText;
    TextView subtitleText;
    TextView countText;

    AlbumViewHolder(AlbumListAdapter owner) {
        this.owner = owner;
    }

    final AlbumListAdapter owner;
}
