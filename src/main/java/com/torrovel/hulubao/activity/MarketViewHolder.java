/*
 * Caches one market row's child views so MarketAdapter can rebind a recycled row without searching
 * the view tree again; the holder is kept as the row's tag.
 */
package com.torrovel.hulubao.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class MarketViewHolder {
    
	final MarketAdapter owner;
	TextView authorView;
    TextView titleView;
    TextView dateView;
    TextView countView;
    ImageView coverImage;
    TextView rankView;
    TextView ratingView;
    TextView strikeView;
	TextView badgeView;
    
    MarketViewHolder(MarketAdapter owner){
        super();
        this.owner = owner;
    }
}
