package com.torrovel.hulubao.activity;

final class IndexLoadListener implements me.maxwin.view.d {

	final TabIndexFm fragment;

	IndexLoadListener(TabIndexFm fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a() {
		fragment.loadPage(1);
	}

	@Override
	public final void a_() {
		fragment.loadPage(2);
	}
}
