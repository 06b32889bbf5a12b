/*
 * Handles the results of follow actions on a user profile. Message 103 marks the user as followed,
 * shows a toast and raises the shown fan count by one. Message 104 only shows a toast. Message 105
 * marks the user as followed without a toast or a count change.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class UserInfoHandler extends Handler {

	final UserInfoActivity activity;

	UserInfoHandler(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 103) {
			activity.setFollowState("1");
			activity.showToast("");
			// The new count is the stored fan count plus one, so "41" is shown as 42. A count that
			// is empty or not a number leaves the text unchanged, and the parse exception is
			// caught and ignored.
			if (activity.user != null && activity.countText != null && !TextUtils.isEmpty(activity.user.getFansCount())) {
				try {
					int follow_num = Integer.parseInt(activity.user.getFansCount());
					int new_follow_num = follow_num + 1;
					activity.countText.setText("" + new_follow_num + "");
					return;
				} catch (Exception exception) {
				}
			}
		} else if (message.what == 104) {
			activity.showToast("");
			return;
		} else if (message.what == 105) {
			activity.setFollowState("1");
			return;
		}
	}
}
