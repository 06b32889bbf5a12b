/*
 * Shows the current user's points in the point activity when message 0 arrives; the null check
 * skips the update while no user is set.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;

import com.torrovel.hulubao.util.UserUtil;

final class MyPointHandler extends Handler
{
	final MyPointActivity activity;

	MyPointHandler(MyPointActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if(message.what == 0 && UserUtil.currentUser != null)
			activity.pointText.setText(UserUtil.currentUser.getPoint());
	}
}
