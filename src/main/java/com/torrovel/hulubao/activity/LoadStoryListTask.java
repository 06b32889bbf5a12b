/*
 * Loads a page of the user's lists in the background for MyListActivity and applies it on the UI
 * thread, setting load-more, the empty-state image and the adapter.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrovel.hulubao.util.MyUtil;

import java.util.List;

final class LoadStoryListTask extends AsyncTask {

	private int loadMode = 1;

	public LoadStoryListTask(final MyListActivity activity, int mode) {
		this.activity = activity;
		this.loadMode = mode;
	}

	@Override
	protected final Object doInBackground(final Object... args) {
		// The two string arguments are passed unchanged to MyUtil.getMyList.
		final String[] params = (String[]) args;
		final List myList = MyUtil.getMyList(params[0], params[1]);
		return myList;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		final List myListStory = (List) result;
		// 根据 服务器获取的数据大小 来控制 loadmore 是否消失
		if (null != myListStory) {
			// A page of 20 or more enables load-more; fewer disables it. A null result leaves it
			// unchanged.
			if (myListStory.size() >= 20) {

				activity.listView.setPullLoadEnable(true);
			} else {
				activity.listView.setPullLoadEnable(false);
			}
		}

		// A refresh with a null or empty result shows the empty image; a load-more page of 0 items
		// instead hides it and only disables load-more.
		if (loadMode == 1 && (null == myListStory || myListStory.size() == 0)) {
			activity.imageView.setVisibility(View.VISIBLE);
		} else {
			activity.imageView.setVisibility(View.GONE);
		}

		// Mode 1 replaces the lists and ends the pull refresh; any other value appends and ends
		// load-more.
		if (loadMode == 1) {
			activity.adapter.setLists(myListStory);
			activity.listView.stopRefresh();
		} else {

			activity.adapter.addLists(myListStory);
			activity.listView.stopLoadMore();
		}
	}

	private final MyListActivity activity;
}
