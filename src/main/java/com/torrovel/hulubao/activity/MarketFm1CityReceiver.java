/*
 * On each broadcast with an intent, copies the cityid and types extras into the market fragment's
 * fields, then calls loadPage with 1.
 */
package com.torrovel.hulubao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MarketFm1CityReceiver extends BroadcastReceiver {
	MarketFm1CityReceiver(MarketFm1 fragment) {
		this.fragment = fragment;
	}

	final MarketFm1 fragment;

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			this.fragment.cityId = intent.getStringExtra("cityid");
			this.fragment.marketType = intent.getStringExtra("types");
			this.fragment.loadPage(1);
		}
	}
}
