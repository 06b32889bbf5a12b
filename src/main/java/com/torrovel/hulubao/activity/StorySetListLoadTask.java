/*
 * Loads a story set in the background. Mode 1 replaces the adapter's story set; other modes append
 * its albums. The indicator is stopped in every case before the result is used.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.bean.StorySet;
import com.torrovel.hulubao.util.StoryUtil;

final class StorySetListLoadTask extends AsyncTask {

	final StorySetListActivity activity;
	private int mode;

	public StorySetListLoadTask(StorySetListActivity activity, int mode) {
		super();
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String[] urls = (String[]) params;
		String url = urls[0];
		String category = urls[1];
		return StoryUtil.readStorySetList(url, category);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		StorySet storyset = (StorySet) obj;
		if (mode == 1) {
			activity.listView.stopRefresh();
		} else {
			activity.listView.stopLoadMore();
		}

		// A null story set stops here, after the indicator has ended, and leaves the adapter and
		// the load-more setting unchanged.
		if (storyset == null) {
			return;
		}

		// Load-more stays enabled only when the set has at least 20 albums; a null album list
		// turns it off.
		if (storyset.getAlbums() != null && storyset.getAlbums().size() >= 20) {
			activity.listView.setPullLoadEnable(true);
		} else {
			activity.listView.setPullLoadEnable(false);
		}

		if (mode == 1) {
			activity.adapter.setStorySet(storyset);
		} else {
			activity.adapter.addAlbums(storyset);
		}
	}
}
