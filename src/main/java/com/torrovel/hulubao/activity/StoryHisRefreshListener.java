/*
 * Maps the history list's pull gestures onto the activity: refresh loads page 1 and load-more
 * loads page 2.
 */
package com.torrovel.hulubao.activity;

final class StoryHisRefreshListener implements me.maxwin.view.XListView.IXListViewListener
{
	final MyStoryHisActivity activity;

	StoryHisRefreshListener(MyStoryHisActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onRefresh()
	{
		activity.loadPage(1);
	}

	@Override
	public final void onLoadMore()
	{
		activity.loadPage(2);
	}
}
