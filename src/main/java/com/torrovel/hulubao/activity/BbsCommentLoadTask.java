/*
 * Loads a post's details and its comments off the main thread. On the main thread it then stores
 * the post on the activity and turns pull-to-load-more on or off depending on how full the page
 * is. Finally it either replaces the adapter's comments or appends to them.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.bean.Bbs;
import com.torrovel.hulubao.util.BbsUtil;

import java.util.List;
import java.util.Map;

final class BbsCommentLoadTask extends AsyncTask {

	public BbsCommentLoadTask(BbsInfoCommActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	/**
	 * A value of 1 replaces the adapter contents and ends the pull-to-refresh animation; any other
	 * value appends and ends the load-more animation.
	 */
	private int page = 1;

	final BbsInfoCommActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		// Expects a single String[] of url, then query string; separate String arguments make this
		// cast throw.
		String url = ((String[]) params)[0];
		String query = ((String[]) params)[1];
		return BbsUtil.parseBbsInfoByKey(url, query);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Map bbsInfo = (Map) result;
		// When the result is null, the stored post and the load-more setting keep their old
		// values, but the adapter below still receives the null map.
		if (bbsInfo != null) {
			this.activity.bbs = ((Bbs) bbsInfo.get("bbs"));

			// a full page of 20 means more comments may follow
			List commList = (List) bbsInfo.get("commList");
			if ((commList != null) && (commList.size() >= 20)) {
				this.activity.listView.setPullLoadEnable(true);
			} else {
				this.activity.listView.setPullLoadEnable(false);
			}
		}

		if (this.page == 1) {
			this.activity.commentAdapter.setComments(bbsInfo);
			this.activity.listView.stopRefresh();
		} else {
			this.activity.commentAdapter.appendComments(bbsInfo);
			this.activity.listView.stopLoadMore();
		}
	}
}
