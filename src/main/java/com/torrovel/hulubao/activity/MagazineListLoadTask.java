/*
 * Loads a page of magazines as a list off the main thread, then stops the pull animation. If a
 * list came back, it sets load-more and replaces or appends the adapter's stories.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.util.StoryUtil;

import java.util.List;

final class MagazineListLoadTask extends AsyncTask {
	private int page = 1;

	public MagazineListLoadTask(MagazineListActivity param, int page) {
		this.activity = param;
		this.page = page;
	}

	final MagazineListActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		// Params must be a single String[]: url, then the request params.
		String url = ((String[]) params)[0];
		String param = ((String[]) params)[1];
		return StoryUtil.readMagazineList(url, param);
	}

	@Override
	protected final void onPostExecute(Object result) {
		List magList = (List) result;

		if (this.page == 1) {
			this.activity.listView.stopRefresh();
		} else {
			this.activity.listView.stopLoadMore();
		}

		if (magList != null) {
			// Twenty or more items count as a full page; for example, 20 items enable load-more
			// and 19 disable it.
			if (magList.size() >= 20) {
				this.activity.listView.setPullLoadEnable(true);
			} else {
				this.activity.listView.setPullLoadEnable(false);
			}

			if (this.page == 1)
				this.activity.listAdapter.replaceStories(magList);
			else
				this.activity.listAdapter.appendStories(magList);
		}
	}
}
