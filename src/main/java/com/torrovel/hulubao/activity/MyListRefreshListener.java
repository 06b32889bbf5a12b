/*
 * Forwards the list screen's pull gestures: refresh calls loadPage(1) and load-more calls
 * loadPage(2).
 */
package com.torrovel.hulubao.activity;

final class MyListRefreshListener implements me.maxwin.view.XListView.IXListViewListener {
	MyListRefreshListener(final MyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		activity.loadPage(2);

	}

	private final MyListActivity activity;
}
