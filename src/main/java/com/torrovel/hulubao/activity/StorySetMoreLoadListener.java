package com.torrovel.hulubao.activity;

final class StorySetMoreLoadListener implements me.maxwin.view.d {

	final StorySetMoreActivity activity;

	StorySetMoreLoadListener(StorySetMoreActivity activity) {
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
}
