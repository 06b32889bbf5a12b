/*
 * Connects the comment list's pull gestures to loadComments: pulling down reloads the first page
 * and pulling up asks for a further page.
 */
package com.torrovel.hulubao.activity;

final class BbsInfoCommRefreshListener implements me.maxwin.view.XListView.IXListViewListener {
	BbsInfoCommRefreshListener(BbsInfoCommActivity activity) {
		this.activity = activity;
	}

	final BbsInfoCommActivity activity;

	/**
	 * onRefresh() passes 1 to loadComments; onLoadMore() passes 2.
	 */
	@Override
	public final void onRefresh() {
		this.activity.loadComments(1);
	}

	@Override
	public final void onLoadMore() {
		this.activity.loadComments(2);
	}
}
