/*
 * On message 0 (the message SearchTypeLoader sends after adding tags), shows the activity's tags
 * in its tag list view on this handler's thread.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;

final class SearchResultHandler extends Handler {

	final SearchActivity activity;

	SearchResultHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			activity.tagListView.setTags(activity.tags);
		}
	}
}
