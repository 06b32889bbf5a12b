package com.torrovel.hulubao.activity;

final class BbsListRefreshListener implements me.maxwin.view.d {
	BbsListRefreshListener(BbsListActivity activity) {
		this.activity = activity;
	}

	final BbsListActivity activity;

	/**
	 * a() passes 1 to loadBbs; a_() passes 2.
	 */
	@Override
	public final void a() {
		this.activity.loadBbs(1);
	}

	@Override
	public final void a_() {
		this.activity.loadBbs(2);
	}
}
