package com.torrovel.hulubao.activity;

final class MarketFm3RefreshListener implements me.maxwin.view.d {
	MarketFm3RefreshListener(MarketFm3 param) {
		this.fragment = param;
	}

	final MarketFm3 fragment;

	/**
	 * a() passes 1 to loadPage; a_() passes 2.
	 */
	@Override
	public final void a() {
		this.fragment.loadPage(1);
	}

	@Override
	public final void a_() {
		this.fragment.loadPage(2);
	}
}
