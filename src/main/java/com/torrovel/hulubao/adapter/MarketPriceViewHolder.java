/*
 * Per-row cache of a market price item's views, plus a reference to the owning adapter.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MarketPriceViewHolder {

    final MarketPricesAdapter adapter;
    TextView name;
    ImageView cover;
    TextView price;
    TextView unit;

    MarketPriceViewHolder(MarketPricesAdapter adapter) {
        this.adapter = adapter;
    }
}
