package com.torrovel.hulubao.activity;

final class StoryInfoLoadListener implements me.maxwin.view.d {

	final StoryInfoActivity activity;

	StoryInfoLoadListener(StoryInfoActivity activity) {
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
