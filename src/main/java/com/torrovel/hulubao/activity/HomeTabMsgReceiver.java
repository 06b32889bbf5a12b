/*
 * Receives message-count broadcasts and passes the msgcount extra to the home badge. A null intent
 * is ignored, and any exception from the update is swallowed.
 */
package com.torrovel.hulubao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HomeTabMsgReceiver extends BroadcastReceiver {

	HomeTabMsgReceiver(HomeTabActivity activity) {
		this.activity = activity;
	}

	final HomeTabActivity activity;

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			try {
				String msgCount = intent.getStringExtra("msgcount");
				this.activity.updateBadge(msgCount);
			} catch (Exception e) {
			}
		}
	}
}
