/*
 * Fetches a page of posts with BbsUtil.parseBbsListByKey off the main thread; on the main thread,
 * page 1 replaces the adapter's data and stops the refresh spinner, and any other page is appended
 * and stops the load-more spinner.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.util.BbsUtil;

import java.util.List;
import java.util.Map;

final class BbsLoadTask extends AsyncTask<String, Integer, Object> {

	final BbsFm fragment;
	private int page = 1;
	
	public BbsLoadTask(BbsFm fragment, int page) {
        this.fragment = fragment;
		this.page = page;
	}
	
	@Override
	protected final Object doInBackground(String... params) {
		// Callers must pass at least two strings, because params[0] and params[1] go straight to
		// the parser.
		return BbsUtil.parseBbsListByKey(params[0], params[1]);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Map bbsData = (Map) result;
		if (bbsData != null) {
			List bbsList = (List) bbsData.get("bbsList");
			// Load-more stays on only when a page holds 20 or more posts; a page of 12 turns it
			// off, and a null map leaves it unchanged.
			if (bbsList != null && bbsList.size() >= 20) {
				fragment.listView.setPullLoadEnable(true);
			} else {
				fragment.listView.setPullLoadEnable(false);
			}
		}
		if (page == 1) {
			fragment.adapter.setFeedData(bbsData);
			fragment.listView.stopRefresh();
		} else {
			fragment.adapter.appendBbs(bbsData);
			fragment.listView.stopLoadMore();
		}
	}

}
