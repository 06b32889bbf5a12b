/*
 * Loads one page of a user's posts, as a map, in the background. It then sets load-more from the
 * size of the map's bbsList and either replaces or appends the adapter data.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.util.BbsUtil;

import java.util.List;
import java.util.Map;

final class BbsListUserLoadTask extends AsyncTask {
	/**
	 * Page 1 replaces the data and ends refresh; other pages append and end load-more.
	 */
	private int page = 1;

	public BbsListUserLoadTask(BbsListUserActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	final BbsListUserActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		// Params must be a single String[]: the url, then the query string.
		String url = ((String[]) params)[0];
		String query = ((String[]) params)[1];
		return BbsUtil.parseUserBbsListByKey(url, query);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Map bbsMap = (Map) result;
		// A null map leaves the load-more setting unchanged, yet the adapter still receives the
		// null map.
		if (bbsMap != null) {
			List bbsList = (List) bbsMap.get("bbsList");
			if ((bbsList != null) && (bbsList.size() >= 20)) {
				this.activity.listView.setPullLoadEnable(true);
			} else {
				this.activity.listView.setPullLoadEnable(false);
			}
		}

		if (this.page == 1) {
			this.activity.adapter.setData(bbsMap);
			this.activity.listView.stopRefresh();
		} else {
			this.activity.adapter.appendBbsList(bbsMap);
			this.activity.listView.stopLoadMore();
		}
	}
}
