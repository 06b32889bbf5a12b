/*
 * When message 0 arrives, updates the home tab badge with the current user's message count, and
 * skips the update if there is no current user.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;

import com.torrovel.hulubao.util.UserUtil;

final class HomeTabHandler extends Handler {

	HomeTabHandler(HomeTabActivity activity) {
		this.activity = activity;
	}

	final HomeTabActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		if ((msg.what == 0) && (UserUtil.currentUser != null)) {
			String score = UserUtil.currentUser.getMsgCount();
			this.activity.updateBadge(score);
		}
	}
}
