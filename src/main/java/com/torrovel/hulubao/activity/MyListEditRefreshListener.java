/*
 * Connects the edit list's pull gestures to loading: refresh asks for mode 1 and load-more for
 * mode 2.
 */
package com.torrovel.hulubao.activity;

final class MyListEditRefreshListener implements me.maxwin.view.XListView.IXListViewListener {
	MyListEditRefreshListener(final MyListEditActivity activity) {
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

	private final MyListEditActivity activity;
}
