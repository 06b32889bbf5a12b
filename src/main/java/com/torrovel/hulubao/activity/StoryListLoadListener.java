/*
 * Pull-to-refresh calls loadPage(1) and load-more calls loadPage(2) on StoryListActivity.
 */
package com.torrovel.hulubao.activity;

final class StoryListLoadListener implements me.maxwin.view.XListView.IXListViewListener {

	final StoryListActivity activity;

	StoryListLoadListener(StoryListActivity activity) {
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
}
