package com.torrovel.hulubao.activity;

final class StorySetListLoadListener implements me.maxwin.view.d {

	final StorySetListActivity activity;

	StorySetListLoadListener(StorySetListActivity activity) {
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
