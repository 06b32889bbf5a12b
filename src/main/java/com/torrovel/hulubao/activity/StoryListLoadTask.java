/*
 * Loads one page of the album list in the background. Mode 1 replaces the albums and ads through
 * setAlbumsAndAds; other modes append albums. The indicator is stopped after the adapter update.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.util.StoryUtil;

import java.util.List;
import java.util.Map;

final class StoryListLoadTask extends AsyncTask {

	final StoryListActivity activity;
	private int mode;

	public StoryListLoadTask(StoryListActivity activity1, int mode) {
		super();
		activity = activity1;
		this.mode = mode;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		String args[] = (String[]) params;
		String url = args[0];
		String category = args[1];
		return StoryUtil.readStoryList(url, category);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Map result = (Map) obj;
		if (result != null) {
			List list = (List) result.get("albumList");
			// Load-more stays enabled only when albumList has at least 20 entries. A null result
			// leaves the setting unchanged.
			if (list != null && list.size() >= 20) {
				activity.listView.setPullLoadEnable(true);
			} else {
				activity.listView.setPullLoadEnable(false);
			}
		}

		// A null result is still passed to the adapter in both modes.
		if (mode == 1) {
			activity.adapter.setAlbumsAndAds(result);
			activity.listView.stopRefresh();
		} else {
			activity.adapter.addAlbums(result);
			activity.listView.stopLoadMore();
		}
	}
}
