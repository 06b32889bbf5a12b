/*
 * Handler bound to the post list screen; its handleMessage is empty, so every message is ignored.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;

final class BbsListHandler extends Handler {
	BbsListHandler(BbsListActivity activity) {
		this.activity = activity;
	}

	final BbsListActivity activity;

	@Override
	public final void handleMessage(Message msg) {
	}
}
