package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrovel.hulubao.util.BbsUtil;

import java.util.List;

final class BbsListLoadTask extends AsyncTask {

	public BbsListLoadTask(BbsListActivity param, int page) {
		this.activity = param;
		this.page = page;
	}

	final BbsListActivity activity;

	private int page = 1;

	@Override
	protected final Object doInBackground(Object... params) {
		// Params must be a single String[]: the sort flag, then the user id.
		String sortByTime = ((String[]) params)[0];
		String userId = ((String[]) params)[1];
		List bbsList = BbsUtil.parseBbsListsByKey(sortByTime, userId);
		return bbsList;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List bbsList = (List) result;
		// A null list counts as fewer than 20 items.
		if ((bbsList != null) && (bbsList.size() >= 20)) {
			this.activity.listView.setPullLoadEnable(true);
		} else {
			this.activity.listView.setPullLoadEnable(false);
		}
		// The empty image shows only on page 1 with a null or empty list; later empty pages hide
		// it.
		if ((this.page == 1) && ((bbsList == null) || (bbsList.size() == 0)))
			this.activity.emptyImage.setVisibility(View.VISIBLE);
		else {
			this.activity.emptyImage.setVisibility(View.GONE);
		}

		// Page 1 replaces the adapter data; any other page appends, a null list included.
		if (this.page == 1) {
			this.activity.adapter.setBbsList(bbsList);
			this.activity.listView.stopRefresh();
		} else {
			this.activity.adapter.appendBbs(bbsList);
			this.activity.listView.stopLoadMore();
		}
	}
}
