/*
 * On message 0, shows the current user's points as the wallet balance; with no user set nothing
 * changes, and other codes are ignored.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;

import com.torrovel.hulubao.util.UserUtil;

final class WalletHandler extends Handler
{
	final MyWalletActivity activity;

	WalletHandler(MyWalletActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if(message.what == 0)
			if(UserUtil.currentUser != null)
				activity.balanceText.setText(UserUtil.currentUser.getPoint());
	}
}
