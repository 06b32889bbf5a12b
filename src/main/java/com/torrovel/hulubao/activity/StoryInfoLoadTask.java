/*
 * Loads an album's story info in the background. Mode 1 replaces the adapter's album and stops the
 * refresh indicator; any other mode appends and stops load-more.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.util.StoryUtil;

import java.util.List;

final class StoryInfoLoadTask extends AsyncTask {

	final StoryInfoActivity activity;
	private int mode;

	public StoryInfoLoadTask(StoryInfoActivity activity1, int mode) {
		super();
		activity = activity1;
		this.mode = mode;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		String args[] = (String[]) params;
		String url = args[0];
		String category = args[1];
		// Expects the URL at index 0 and the category at index 1.
		return StoryUtil.readStoryInfo(url, category);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Album album = (Album) obj;
		if (album != null) {
			List<Story> list = album.getStories();
			// The threshold here is 100, not the 20 used by the other list tasks. Load-more is
			// enabled only when the album holds at least 100 stories, so 99 turns it off.
			if (list != null && list.size() >= 100) {
				activity.listView.setPullLoadEnable(true);
			} else {
				activity.listView.setPullLoadEnable(false);
			}
		}

		// Unlike the index tasks, a null album is still passed to setAlbum or appendAlbum.
		if (mode == 1) {
			activity.infoAdapter.setAlbum(album);
			activity.listView.stopRefresh();
		} else {
			activity.infoAdapter.appendAlbum(album);
			activity.listView.stopLoadMore();
		}
	}
}
