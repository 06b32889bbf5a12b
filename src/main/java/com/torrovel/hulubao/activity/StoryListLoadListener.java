package com.torrovel.hulubao.activity;

final class StoryListLoadListener implements me.maxwin.view.d {

	final StoryListActivity activity;

	StoryListLoadListener(StoryListActivity activity) {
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
