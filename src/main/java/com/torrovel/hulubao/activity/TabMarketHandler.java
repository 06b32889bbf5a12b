/*
 * Applies the market types that MarketTypeLoader loaded. On message 0 it hands
 * fragment.marketTypes to the type menu adapter.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;

final class TabMarketHandler extends Handler {

	final TabMarketFm fragment;

	TabMarketHandler(TabMarketFm tabmarketfragment) {
		fragment = tabmarketfragment;
	}

	@Override
	public final void handleMessage(Message message) {
		// While typeMenuAdapter is still null, the loaded types stay in marketTypes and are not
		// shown.
		if (message.what == 0 && fragment.typeMenuAdapter != null) {
			fragment.typeMenuAdapter.setTypes(fragment.marketTypes);
		}
	}
}
