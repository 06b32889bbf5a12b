/*
 * Pull-to-refresh calls loadPage(1); load-more calls loadPage(2), which StoryInfoLoadTask treats
 * as an append.
 */
package com.torrovel.hulubao.activity;

final class StoryInfoLoadListener implements me.maxwin.view.XListView.IXListViewListener {

	final StoryInfoActivity activity;

	StoryInfoLoadListener(StoryInfoActivity activity) {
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
