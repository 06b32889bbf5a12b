/*
 * Per-row cache of a market list item's views, including its collect and action bars, plus a
 * reference to the owning adapter.
 */
package com.torrovel.hulubao.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MarketViewHolder {

    final MarketListAdapter adapter;
    FrameLayout root;
    ImageView icon;
    TextView title;
    TextView subtitle;
    TextView originalPrice;
    TextView price;
    TextView collectCount;
    ImageView cover;
    LinearLayout collectBar;
    LinearLayout actionBar;

    MarketViewHolder(MarketListAdapter adapter) {
        this.adapter = adapter;
    }
}
