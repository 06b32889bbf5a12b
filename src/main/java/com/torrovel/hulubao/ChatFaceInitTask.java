/*
 * Runnable that initialises ChatFaceManager with the activity's Application context; MainActivity
 * starts it on a background thread.
 */
package com.torrovel.hulubao;

import com.torrovel.hulubao.chatface.ChatFaceManager;

final class ChatFaceInitTask implements Runnable {

	final MainActivity activity;
	
	ChatFaceInitTask(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		ChatFaceManager.getInstance().init(activity.getApplication());
	}
}
