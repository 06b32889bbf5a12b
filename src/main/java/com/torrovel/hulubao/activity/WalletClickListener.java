/*
 * Closes the wallet screen's open dialog, then asks the activity to reload the balance.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class WalletClickListener implements View.OnClickListener
{
	final MyWalletActivity activity;

	WalletClickListener(MyWalletActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.dismissDialog();
		activity.loadBalance();
	}
}
