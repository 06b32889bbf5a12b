/*
 * Handles a tap in a market's price list. It marks the tapped price as selected in the prices
 * adapter, then posts that price as a what-1 message if MarketDetailAdapter has a handler. The
 * selection changes even when no handler is set.
 */
package com.torrovel.hulubao.adapter;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.torrovel.hulubao.bean.Price;

final class PriceItemClickListener implements AdapterView.OnItemClickListener {
    final MarketDetailAdapter marketDetailAdapter;
    private final MarketPricesAdapter pricesAdapter;

    PriceItemClickListener(MarketDetailAdapter adapter, MarketPricesAdapter pricesAdapter) {
        this.marketDetailAdapter = adapter;
        this.pricesAdapter = pricesAdapter;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Price price = pricesAdapter.getPrice(position);
        pricesAdapter.selectPrice(price);
        if (marketDetailAdapter.handler != null) {
            Message msg = marketDetailAdapter.handler.obtainMessage(1, price);
            marketDetailAdapter.handler.sendMessage(msg);
        }
    }
}
