package com.torrovel.hulubao.activity;

final class MagazineList2RefreshListener implements me.maxwin.view.d {
	MagazineList2RefreshListener(MagazineList2Activity param) {
		this.activity = param;
	}

	final MagazineList2Activity activity;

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
