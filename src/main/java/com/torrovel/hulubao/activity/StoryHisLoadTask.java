/*
 * Fetches one page of story history in the background from the two strings passed to execute, then
 * updates the activity's list and empty view on the main thread.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrovel.hulubao.util.MyUtil;

import java.util.List;

final class StoryHisLoadTask extends AsyncTask
{
	final MyStoryHisActivity activity;
	private int page;

	public StoryHisLoadTask(MyStoryHisActivity activity, int page)
	{
		super();
		this.activity = activity;

		this.page = page;
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		String args[] = (String[])params;
		return MyUtil.getStoryHistory(args[0], args[1]);
	}

	@Override
	protected final void onPostExecute( Object result)
	{
		List olist = (List)result;
		
		// Later pages never show the empty view, even when they return nothing.
		if(page == 1 && (olist == null || olist.size() == 0))
			activity.emptyView.setVisibility(View.VISIBLE);
		else
			activity.emptyView.setVisibility(View.GONE);
		// Page 1 replaces the stories and stops the refresh; other pages append and stop the
		// load-more.
		if(page == 1)
		{
			activity.adapter.setStories(olist);
			activity.listView.stopRefresh();
		} else
		{
			activity.adapter.addStories(olist);
			activity.listView.stopLoadMore();
		}
	}
}
