package com.torrovel.hulubao.activity;

final class MarketFm1RefreshListener implements me.maxwin.view.d {
	MarketFm1RefreshListener(MarketFm1 param) {
		this.fragment = param;
	}

	final MarketFm1 fragment;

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
