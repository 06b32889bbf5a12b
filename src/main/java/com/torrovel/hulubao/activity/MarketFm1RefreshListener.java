/*
 * Passes the market list's pull-down refresh and pull-up load-more gestures to the fragment's
 * loadPage, so each gesture starts a page load there.
 */
package com.torrovel.hulubao.activity;

final class MarketFm1RefreshListener implements me.maxwin.view.XListView.IXListViewListener {
	MarketFm1RefreshListener(MarketFm1 param) {
		this.fragment = param;
	}

	final MarketFm1 fragment;

	/**
	 * onRefresh() passes 1 to loadPage; onLoadMore() passes 2.
	 */
	@Override
	public final void onRefresh() {
		this.fragment.loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		this.fragment.loadPage(2);
	}
}
