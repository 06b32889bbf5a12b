/*
 * Fetches the market type list into fragment.marketTypes, then sends message 0 so TabMarketHandler
 * loads it into the type menu adapter.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.MarketUtil;

final class MarketTypeLoader implements Runnable {

	final TabMarketFm fragment;

	MarketTypeLoader(TabMarketFm fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		String url = Constant.proTypesUrl;
		fragment.marketTypes = MarketUtil.getMarketTypeList(url);
		fragment.handler.sendEmptyMessage(0);
	}
}
