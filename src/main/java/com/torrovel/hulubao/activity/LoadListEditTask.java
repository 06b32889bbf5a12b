/*
 * Loads one page of a list's stories for the edit screen in the background, then on the UI thread
 * either replaces the adapter's content or appends to it.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torrovel.hulubao.bean.MyListEdit;
import com.torrovel.hulubao.util.MyUtil;

final class LoadListEditTask extends AsyncTask {

	private int loadMode = 1;

	public LoadListEditTask(final MyListEditActivity activity, int mode) {
		this.activity = activity;
		this.loadMode = mode;
	}

	@Override
	protected final Object doInBackground(final Object... args) {
		final String[] params = (String[]) args;
		final MyListEdit list = MyUtil.getMyListEdit(params[0], params[1]);
		return list;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		final MyListEdit list = (MyListEdit) result;
		// The empty-state image shows for a null, itemless or empty result in either mode.
		if (list == null || list.getItems() == null || list.getItems().size() == 0) {
			activity.imageView.setVisibility(View.VISIBLE);
		} else {
			activity.imageView.setVisibility(View.GONE);
		}

		// Mode 1 is a refresh that replaces the content; any other mode appends and ends
		// load-more.
		if (loadMode == 1) {
			activity.adapter.setEdit(list);
			activity.listView.stopRefresh();
		} else {

			activity.adapter.addEdit(list);
			activity.listView.stopLoadMore();
		}
	}

	private final MyListEditActivity activity;
}
