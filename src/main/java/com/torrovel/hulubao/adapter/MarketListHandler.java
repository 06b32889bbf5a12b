/*
 * Applies favorite results to MarketListAdapter. What 2 marks the item named by the "nid" extra as
 * a favorite and what 3 clears it. Each then toasts the message text carried in obj, and other
 * codes are ignored.
 */
package com.torrovel.hulubao.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MarketListHandler extends Handler {
    final MarketListAdapter marketListAdapter;

    MarketListHandler(MarketListAdapter adapter) {
        this.marketListAdapter = adapter;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == 2) {
            marketListAdapter.updateFavorite(msg.getData().getString("nid"), true);
            String text = (String) msg.obj;
            Toast.makeText(marketListAdapter.context, text, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 3) {
            marketListAdapter.updateFavorite(msg.getData().getString("nid"), false);
            String str = (String) msg.obj;
            Toast.makeText(marketListAdapter.context, str, Toast.LENGTH_SHORT).show();
        }
    }
}
