/*
 * Maps XListView pull-to-refresh to loadPage(1) and load-more to loadPage(2) on TabIndexFm.
 */
package com.torrovel.hulubao.activity;

final class IndexLoadListener implements me.maxwin.view.XListView.IXListViewListener {

	final TabIndexFm fragment;

	IndexLoadListener(TabIndexFm fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		fragment.loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		fragment.loadPage(2);
	}
}
