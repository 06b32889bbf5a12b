package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.util.MyUtil;

import java.util.List;

final class StoryHisLoadTask extends AsyncTask
{
	final MyStoryHisActivity activity;
	private int page;

	public StoryHisLoadTask(MyStoryHisActivity activity, int i)
	{
		super();
		this.activity = activity;

		page = 1;
		page = i;
	}

	@Override
	protected final Object doInBackground(Object aobj[])
	{
		String as[] = (String[])aobj;
		List olist = MyUtil.getStoryHistory(as[0], as[1]);
		return olist;
	}

	@Override
	protected final void onPostExecute( Object aobj)
	{
		List olist = (List)aobj;
		
		if(page == 1 && (olist == null || olist.size() == 0))
			activity.emptyView.setVisibility(0);
		else
			activity.emptyView.setVisibility(8);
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
