/*
 * Loads one page of a story set in the background, then ends the refresh or load-more animation.
 * It sets load-more from the album count and either replaces the adapter's set (page 1) or adds
 * the albums.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.bean.StorySet;
import com.torrovel.hulubao.util.StoryUtil;

final class MagazineList2LoadTask extends AsyncTask {
	private int page = 1;

	public MagazineList2LoadTask(MagazineList2Activity param, int page) {
		this.activity = param;
		this.page = page;
	}

	final MagazineList2Activity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		// Params must be a single String[]: url, then the request params.
		String url = ((String[]) params)[0];
		String param = ((String[]) params)[1];
		return StoryUtil.readMagaStory(url, param);
	}

	@Override
	protected final void onPostExecute(Object result) {
		StorySet storySet = (StorySet) result;

		// The pull animation is stopped before the null check, so a failed load still ends it
		// while the list data stays unchanged.
		if (this.page == 1) {
			this.activity.listView.stopRefresh();
		} else {
			this.activity.listView.stopLoadMore();
		}
		if (storySet != null) {
			if ((storySet.getAlbums() != null)
					&& (storySet.getAlbums().size() >= 20))
				this.activity.listView.setPullLoadEnable(true);
			else {
				this.activity.listView.setPullLoadEnable(false);
			}
			if (this.page == 1)
				this.activity.listAdapter.setStorySet(storySet);
			else
				this.activity.listAdapter.addAlbums(storySet);
		}
	}
}
