/*
 * Fetches one page of posts in the background. On the main thread it sets load-more by page
 * fullness and shows the empty image only when the first page is empty. It then replaces or
 * appends the adapter's list.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrovel.hulubao.util.BbsUtil;

import java.util.List;

final class BbsListLoadTask extends AsyncTask {

	public BbsListLoadTask(BbsListActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	final BbsListActivity activity;

	private int page = 1;

	@Override
	protected final Object doInBackground(Object... params) {
		// Params must be a single String[]: the url, then the query string.
		String url = ((String[]) params)[0];
		String query = ((String[]) params)[1];
		return BbsUtil.parseBbsListsByKey(url, query);
	}

	@Override
	protected final void onPostExecute(Object result) {
		List bbsList = (List) result;
		// Twenty or more posts count as a full page, meaning more may follow; a null or shorter
		// list turns load-more off.
		if ((bbsList != null) && (bbsList.size() >= 20)) {
			this.activity.listView.setPullLoadEnable(true);
		} else {
			this.activity.listView.setPullLoadEnable(false);
		}
		if ((this.page == 1) && ((bbsList == null) || (bbsList.size() == 0)))
			this.activity.emptyImage.setVisibility(View.VISIBLE);
		else {
			this.activity.emptyImage.setVisibility(View.GONE);
		}

		if (this.page == 1) {
			this.activity.adapter.setBbsList(bbsList);
			this.activity.listView.stopRefresh();
		} else {
			this.activity.adapter.appendBbs(bbsList);
			this.activity.listView.stopLoadMore();
		}
	}
}
