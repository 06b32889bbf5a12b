/*
 * Handles the return-request result: on 0 it broadcasts the order-state-changed action, shows a
 * tip and closes the screen; otherwise it re-enables submit and shows the message carried in obj.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class OrderReturnHandler extends Handler
{
	final MyOrderReturnActivity activity;

	OrderReturnHandler(MyOrderReturnActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if(message.what == 0)
		{
			Intent intent = new Intent("com.torrovel.hulubao.myorder.action_state_cheaged");
			activity.sendBroadcast(intent);
			
			this.activity.showTip("");
			activity.finish();
		} else
		{
			activity.submitButton.setClickable(true);
			String s = (String)message.obj;
			this.activity.showTip(s);
		}
	}
}
