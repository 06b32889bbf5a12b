/*
 * Payment callback for the wallet. A failure prints an empty line to standard output. A success
 * closes any open dialog and shows a confirmation dialog wired to the activity's click listener.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.util.PayCallback;
import com.torrovel.hulubao.util.PopUtil;

final class RechargeResultCallback implements PayCallback
{
	final MyWalletActivity activity;

	RechargeResultCallback(MyWalletActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onPayFailed()
	{
		System.out.println("");
	}

	@Override
	public final void onPaySuccess()
	{
		activity.dismissDialog();
		activity.dialog = PopUtil.showConfirmDialog(activity, activity.clickListener, "\u662f\u5426\u652f\u4ed8\u5b8c\u6210?", "", "", "");
	}
}
