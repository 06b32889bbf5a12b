package com.torrovel.hulubao.adapter;

import android.view.View;

import com.torrovel.hulubao.bean.Market;

/**
 * Favourite click handler; binds one market so the request uses the code of the row clicked.
 */
final class MarketClickListener implements View.OnClickListener {

    final MarketListAdapter adapter;
    private final Market itemData;

    MarketClickListener(MarketListAdapter adapter, Market data) {
        this.adapter = adapter;
        this.itemData = data;
    }

    @Override
    public final void onClick(View v) {
         adapter.collectMarket(itemData.getMarketCode());
    }
}
