/*
 * Fetches a page of the user's messages in the background, then on the UI thread updates the
 * message screen's list, its load-more switch and its empty-state image.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrovel.hulubao.util.MyUtil;

import java.util.List;

final class LoadMsgTask extends AsyncTask {

	private int loadMode = 1;

	public LoadMsgTask(final MyMsgActivity activity, int mode) {
		this.activity = activity;
		this.loadMode = mode;
	}

	@Override
	protected final Object doInBackground(final Object... args) {
		final String[] params = (String[]) args;
		final List myList = MyUtil.getMyMsgList(params[0], params[1]);
		return myList;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		final List myListStory = (List) result;
		if (null != myListStory) {
			// A page of 20 or more enables load-more. A null result leaves it unchanged.
			if (myListStory.size() >= 20) {

				activity.listView.setPullLoadEnable(true);
			} else {
				activity.listView.setPullLoadEnable(false);
			}
		}

		// The empty image shows only on a refresh that returned nothing; an empty load-more page
		// hides it, so earlier rows stay in view.
		if (loadMode == 1 && (null == myListStory || myListStory.size() == 0)) {
			activity.imageView.setVisibility(View.VISIBLE);
		} else {
			activity.imageView.setVisibility(View.GONE);
		}

		// Mode 1 replaces the adapter's comments and ends the refresh; other modes, such as 2 from
		// MyMsgRefreshListener, append and end load-more.
		if (loadMode == 1) {
			activity.adapter.setComments(myListStory);
			activity.listView.stopRefresh();
		} else {

			activity.adapter.addComments(myListStory);
			activity.listView.stopLoadMore();
		}
	}

	private final MyMsgActivity activity;
}
