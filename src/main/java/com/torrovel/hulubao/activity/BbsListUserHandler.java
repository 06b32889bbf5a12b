/*
 * Handler tied to the user's post list screen; handleMessage does nothing, so every message it
 * receives is dropped.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;

final class BbsListUserHandler extends Handler {
	BbsListUserHandler(BbsListUserActivity activity) {
		this.activity = activity;
	}

	final BbsListUserActivity activity;

	@Override
	public final void handleMessage(Message msg) {
	}
}
