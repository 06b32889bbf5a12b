/*
 * Forwards the message screen's pull gestures: refresh calls loadPage(1) and load-more calls
 * loadPage(2).
 */
package com.torrovel.hulubao.activity;

final class MyMsgRefreshListener implements me.maxwin.view.XListView.IXListViewListener {
	MyMsgRefreshListener(final MyMsgActivity activity) {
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

	private final MyMsgActivity activity;
}
