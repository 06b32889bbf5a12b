/*
 * Reloads the order fragment from page 1 whenever it receives a broadcast, without reading the
 * intent's action or extras.
 */
package com.torrovel.hulubao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OrderStateReceiver extends BroadcastReceiver
{
	final MyOrderFm fragment;

	OrderStateReceiver(MyOrderFm fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		fragment.loadPage(1);
	}
}
