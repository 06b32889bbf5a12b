/*
 * Links the user post list's pull-down and pull-up gestures to loadBbs, so a refresh and a
 * load-more each start a page load there.
 */
package com.torrovel.hulubao.activity;

final class BbsListUserRefreshListener implements me.maxwin.view.XListView.IXListViewListener {
	BbsListUserRefreshListener(BbsListUserActivity activity) {
		this.activity = activity;
	}

	final BbsListUserActivity activity;

	/**
	 * onRefresh() passes 1 to loadBbs; onLoadMore() passes 2.
	 */
	@Override
	public final void onRefresh() {
		this.activity.loadBbs(1);
	}

	@Override
	public final void onLoadMore() {
		this.activity.loadBbs(2);
	}
}
