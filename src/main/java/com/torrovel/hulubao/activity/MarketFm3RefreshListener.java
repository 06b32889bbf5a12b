/*
 * Passes the list's pull-down refresh and pull-up load-more gestures to the MarketFm3 fragment's
 * loadPage, where each starts a page load.
 */
package com.torrovel.hulubao.activity;

final class MarketFm3RefreshListener implements me.maxwin.view.XListView.IXListViewListener {
	MarketFm3RefreshListener(MarketFm3 param) {
		this.fragment = param;
	}

	final MarketFm3 fragment;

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
