/*
 * Forwards XListView pull events to the fragment: a pull-to-refresh calls loadPage(1) and a
 * load-more swipe calls loadPage(2).
 */
package com.torrovel.hulubao.activity;

import me.maxwin.view.XListView.IXListViewListener;

final class BbsFmListListener implements IXListViewListener {

	final BbsFm fragment;
	
	BbsFmListListener(BbsFm fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadMore() {
		fragment.loadPage(2);
	}

	@Override
	public final void onRefresh() {
		fragment.loadPage(1);
	}
	
}
