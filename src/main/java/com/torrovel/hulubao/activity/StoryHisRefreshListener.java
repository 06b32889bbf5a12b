package com.torrovel.hulubao.activity;

final class StoryHisRefreshListener implements me.maxwin.view.d
{
	final MyStoryHisActivity activity;

	StoryHisRefreshListener(MyStoryHisActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void a()
	{
		activity.loadPage(1);
	}

	@Override
	public final void a_()
	{
		activity.loadPage(2);
	}
}
