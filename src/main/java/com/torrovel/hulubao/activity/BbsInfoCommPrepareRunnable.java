/*
 * Initializes the shared chat-face manager with the application context, then sends message 200 so
 * the handler refreshes the face panel once loading has finished.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.chatface.ChatFaceManager;

final class BbsInfoCommPrepareRunnable implements Runnable {

	BbsInfoCommPrepareRunnable(BbsInfoCommActivity activity) {
		this.activity = activity;
	}

	final BbsInfoCommActivity activity;

	@Override
	public final void run() {
		ChatFaceManager.getInstance().init(activity.getApplication());
		this.activity.handler.sendEmptyMessage(200);
	}
}
