/*
 * Loads index-page data in the background and applies it to TabIndexFm's list. Mode 1 stops the
 * refresh indicator and replaces the adapter data. Any other mode stops load-more and appends
 * stories.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.util.StoryUtil;

import java.util.List;
import java.util.Map;

final class IndexLoadTask extends AsyncTask {

	final TabIndexFm fragment;
	private int mode;

	public IndexLoadTask(TabIndexFm fragment, int mode) {
		super();
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Expects the URL at index 0 and the query at index 1.
		String[] args = (String[]) params;
		String url = args[0];
		String query = args[1];
		return StoryUtil.readIndexData(url, query);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Map map = (Map) result;
		// The indicator is stopped before the null check, so a failed fetch returning null still
		// ends the animation.
		if (mode == 1) {
			fragment.listView.stopRefresh();
		} else {
			fragment.listView.stopLoadMore();
		}

		if (map != null) {
			List<?> list = (List<?>) map.get("ulikeList");
			// Load-more stays enabled only when ulikeList has at least 20 entries; 19 entries or a
			// missing list turns it off. A null map leaves the setting unchanged.
			if (list != null && list.size() >= 20) {
				fragment.listView.setPullLoadEnable(true);
			} else {
				fragment.listView.setPullLoadEnable(false);
			}
		}

		if (map != null) {
			if (mode == 1) {
				fragment.adapter.setData(map);
			} else {
				fragment.adapter.appendStories(map);
			}
		}
	}
}
