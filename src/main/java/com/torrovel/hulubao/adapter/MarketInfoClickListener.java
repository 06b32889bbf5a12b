/*
 * Opens the market detail screen for the clicked row, passing the market code under the "pid" key.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.MarketInfoActivity;
import com.torrovel.hulubao.bean.Market;

final class MarketInfoClickListener implements View.OnClickListener {

    final MarketListAdapter adapter;
    private final Market itemData;

    MarketInfoClickListener(MarketListAdapter adapter, Market data) {
        this.adapter = adapter;
        this.itemData = data;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, MarketInfoActivity.class);
        intent.putExtra("pid", itemData.getMarketCode());
        // Needed because the adapter's context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
