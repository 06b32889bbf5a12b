/*
 * Pull-to-refresh calls loadPage(1) and load-more calls loadPage(2) on StorySetMoreActivity.
 */
package com.torrovel.hulubao.activity;

final class StorySetMoreLoadListener implements me.maxwin.view.XListView.IXListViewListener {

	final StorySetMoreActivity activity;

	StorySetMoreLoadListener(StorySetMoreActivity activity) {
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
