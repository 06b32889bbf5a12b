/*
 * Main-thread handler for the picture grid: codes 1 (a picture loaded) and 2 (a picture deleted)
 * both refresh the activity's picture adapter, and every code then reaches the base handler.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;

final class CommentAdapterHandler extends Handler
{
	final CommentPicAdapter adapter;

	CommentAdapterHandler(CommentPicAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1:
			adapter.activity.picAdapter.notifyDataSetChanged();
			break;
		case 2:
			adapter.activity.picAdapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(message);
	}
}
