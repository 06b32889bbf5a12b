/*
 * Applies login outcomes to the login screen: what 0 checks the response already stored in
 * activity.user, what 1 closes the screen directly, and what 2 re-enables qqButton and
 * weiboButton.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torrovel.hulubao.util.UserUtil;

final class BaoLogHandler extends Handler {

	final BaoLogActivity activity;
	
	BaoLogHandler(BaoLogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// The loading indicator is dismissed for every message first, including what values that
		// no branch handles.
		activity.dismissLoading();
		if (msg.what == 0) {
			// A null user re-enables the login button so another attempt can be made.
			if (activity.user == null) {
				activity.loginButton.setClickable(true);
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			} else {
				
				// Only response code "1000" counts as success; any other code re-enables the
				// button and shows the message from the response.
				if (!"1000".equals(activity.user.getCode())) {
					activity.loginButton.setClickable(true);
					Toast.makeText(activity, activity.user.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
					// On success this user becomes UserUtil.currentUser, and the account and
					// password are saved with flag "1" before the screen closes; goHome runs first
					// only when isNew is set.
					UserUtil.currentUser = activity.user;
					UserUtil.saveCredentials(activity, activity.user.getAccount(), activity.
							user.getPassword(), "1");
					if (activity.isNew) {
						activity.goHome();
					}
					activity.finish();
				}
			}
		} else if (msg.what == 1) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			if (activity.isNew) {
				activity.goHome();
			}
			activity.finish();
		} else if (msg.what == 2) {
			activity.qqButton.setClickable(true);
			activity.weiboButton.setClickable(true);
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		}
	}

}
