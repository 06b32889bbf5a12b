/*
 * Loads index data for TabIndexFm2 in the background, in the same way as IndexLoadTask, but also
 * redraws the user info after each load.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.util.StoryUtil;

import java.util.List;
import java.util.Map;

final class TabIndex2LoadTask extends AsyncTask {

	final TabIndexFm2 fragment;
	private int mode;

	public TabIndex2LoadTask(TabIndexFm2 fragmentIndex2, int mode) {
		super();
		fragment = fragmentIndex2;
		this.mode = mode;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		String args[] = (String[]) params;
		String url = args[0];
		String category = args[1];
		return StoryUtil.readIndexData(url, category);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Map map = (Map) obj;
		if (mode == 1) {
			fragment.listView.stopRefresh();
		} else {
			fragment.listView.stopLoadMore();
		}

		// Runs after every load, even a failed one, because it comes before the null check.
		TabIndexFm2.showUserInfo(fragment);

		if (map != null) {
			List<?> list = (List<?>) map.get("ulikeList");
			// Load-more stays enabled only when ulikeList has at least 20 entries; a missing list
			// turns it off.
			fragment.listView.setPullLoadEnable(list != null && list.size() >= 20);
			if (mode == 1) {
				fragment.adapter.setData(map);
			} else {
				fragment.adapter.appendStories(map);
			}
		}
	}
}
