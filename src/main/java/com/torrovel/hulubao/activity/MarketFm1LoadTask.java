/*
 * Fetches one page of markets in the background. It enables load-more when at least 20 came back
 * and shows the title image only for an empty first page. It then replaces or appends the
 * adapter's markets.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrovel.hulubao.util.MarketUtil;

import java.util.List;

final class MarketFm1LoadTask extends AsyncTask {

	public MarketFm1LoadTask(MarketFm1 param, int page) {
		this.fragment = param;
		this.page = page;
	}

	final MarketFm1 fragment;

	private int page = 1;

	@Override
	protected final Object doInBackground(Object... params) {
		// Params must be a single String[]: url, then the request params.
		String url = ((String[]) params)[0];
		String param = ((String[]) params)[1];
		return MarketUtil.getMarketList(url, param);
	}

	@Override
	protected final void onPostExecute(Object result) {
		List marketList = (List) result;
		if ((marketList != null) && (marketList.size() >= 20)) {
			this.fragment.listView.setPullLoadEnable(true);
		} else {
			this.fragment.listView.setPullLoadEnable(false);
		}
		// The image depends on page 1 alone: an empty later page hides it instead, so page 2
		// returning zero items leaves it gone.
		if ((this.page == 1) && ((marketList == null) || (marketList.size() == 0)))
			this.fragment.titleImage.setVisibility(View.VISIBLE);
		else {
			this.fragment.titleImage.setVisibility(View.GONE);
		}

		if (this.page == 1) {
			this.fragment.listAdapter.setMarkets(marketList);
			this.fragment.listView.stopRefresh();
		} else {
			this.fragment.listAdapter.addMarkets(marketList);
			this.fragment.listView.stopLoadMore();
		}
	}
}
