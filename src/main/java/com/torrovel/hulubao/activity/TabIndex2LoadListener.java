/*
 * Pull-to-refresh calls loadPage(1) and load-more calls loadPage(2) on TabIndexFm2.
 */
package com.torrovel.hulubao.activity;

final class TabIndex2LoadListener implements me.maxwin.view.XListView.IXListViewListener {

	final TabIndexFm2 fragment;

	TabIndex2LoadListener(TabIndexFm2 fragment) {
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
