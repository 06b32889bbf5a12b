package com.torrovel.hulubao.activity;

/**
 * Maps the list view's two callbacks to loadPage(1) and loadPage(2).
 */
final class MyListRefreshListener implements me.maxwin.view.d {
	MyListRefreshListener(final MyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		activity.loadPage(1);
	}

	@Override
	public final void a_() {
		activity.loadPage(2);

	}

	private final MyListActivity activity;
}
