/*
 * On message 0, sent by TabMyRefreshTask after it updates the current user, redraws the My tab's
 * user info.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;

final class TabMyHandler extends Handler {

	final TabMyFm fragment;

	TabMyHandler(TabMyFm fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			fragment.refreshUserInfo();
		}
	}
}
