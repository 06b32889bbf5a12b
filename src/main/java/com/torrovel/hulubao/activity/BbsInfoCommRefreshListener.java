package com.torrovel.hulubao.activity;

final class BbsInfoCommRefreshListener implements me.maxwin.view.d {
	BbsInfoCommRefreshListener(BbsInfoCommActivity activity) {
		this.activity = activity;
	}

	final BbsInfoCommActivity activity;

	/**
	 * a() passes 1 to loadComments; a_() passes 2.
	 */
	@Override
	public final void a() {
		this.activity.loadComments(1);
	}

	@Override
	public final void a_() {
		this.activity.loadComments(2);
	}
}
