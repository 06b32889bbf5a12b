package com.torrovel.hulubao.activity;

final class MagazineListRefreshListener implements me.maxwin.view.d {
	MagazineListRefreshListener(MagazineListActivity activity) {
		this.activity = activity;
	}

	final MagazineListActivity activity;

	/**
	 * a() passes 1 to loadPage; a_() passes 2.
	 */
	@Override
	public final void a() {
		this.activity.loadPage(1);
	}

	@Override
	public final void a_() {
		this.activity.loadPage(2);
	}
}
