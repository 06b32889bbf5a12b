/*
 * Sends the magazine list's pull-down refresh and pull-up load-more gestures to the activity's
 * loadPage, so each gesture starts a page load there.
 */
package com.torrovel.hulubao.activity;

final class MagazineListRefreshListener implements me.maxwin.view.XListView.IXListViewListener {
	MagazineListRefreshListener(MagazineListActivity activity) {
		this.activity = activity;
	}

	final MagazineListActivity activity;

	/**
	 * onRefresh() passes 1 to loadPage; onLoadMore() passes 2.
	 */
	@Override
	public final void onRefresh() {
		this.activity.loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		this.activity.loadPage(2);
	}
}
