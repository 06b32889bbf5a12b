package com.torrovel.hulubao.adapter;

import android.view.View;

import com.torrovel.hulubao.bean.Market;

/**
 * Row click handler; binds one market so the search uses the code of the row that was clicked.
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
         adapter.searchMarkets(itemData.getMarketCode());
    }
}
