package com.torrovel.hulubao.activity;

import me.maxwin.view.d;

final class BbsFmListListener implements d {

	final BbsFm fragment;
	
	BbsFmListListener(BbsFm fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a_() {
		fragment.loadPage(2);
	}

	@Override
	public final void a() {
		fragment.loadPage(1);
	}
	
}
