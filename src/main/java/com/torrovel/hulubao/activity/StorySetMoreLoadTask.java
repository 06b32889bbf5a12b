/*
 * Loads a list of story sets in the background. Mode 1 replaces the adapter's sets and other modes
 * append them. The indicator is stopped first, so it ends even when the fetch fails.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.util.StoryUtil;

import java.util.List;

final class StorySetMoreLoadTask extends AsyncTask {

	final StorySetMoreActivity activity;
	private int mode;

	public StorySetMoreLoadTask(StorySetMoreActivity activity, int mode) {
		super();
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String[] urls = (String[]) params;
		String url = urls[0];
		String category = urls[1];
		return StoryUtil.readStorySetMore(url, category);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		List list = (List) obj;
		if (mode == 1) {
			activity.listView.stopRefresh();
		} else {
			activity.listView.stopLoadMore();
		}

		// A null list leaves the adapter and the load-more setting unchanged. With a list,
		// load-more stays enabled only for 20 or more sets.
		if (list != null) {
			if (list.size() >= 20) {
				activity.listView.setPullLoadEnable(true);
			} else {
				activity.listView.setPullLoadEnable(false);
			}

			if (mode == 1) {
				activity.adapter.setSets(list);
			} else {
				activity.adapter.addSets(list);
			}
		}
	}
}
