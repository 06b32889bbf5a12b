/*
 * On message 0, reloads the story info from the first page by calling loadPage(1) on this
 * handler's thread.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;

final class StoryInfoHandler extends Handler {

	final StoryInfoActivity activity;

	StoryInfoHandler(StoryInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			activity.loadPage(1);
		}
	}
}
