/*
 * Reacts to the clear-history result: 0 shows a toast and reloads history from page 1, 1 shows a
 * toast, and other codes are ignored.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class StoryHisHandler extends Handler
{
	final MyStoryHisActivity activity;

	StoryHisHandler(MyStoryHisActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if(message.what == 0)
		{
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			activity.loadPage(1);
		} else
		if(message.what == 1)
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
	}
}
