package com.torrovel.hulubao.activity;

final class TabIndex2LoadListener implements me.maxwin.view.d {

	final TabIndexFm2 fragment;

	TabIndex2LoadListener(TabIndexFm2 fragment) {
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
