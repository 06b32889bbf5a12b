/*
 * On gaining focus, clears the amount field's hint, selects amount choice 4 and reads the typed
 * amount; on losing focus it just clears the hint.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class AmountFocusListener implements android.view.View.OnFocusChangeListener
{
	final MyWalletActivity activity;

	AmountFocusListener(MyWalletActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean flag)
	{
		if(flag)
		{
			activity.amountInput.setHint("");
			activity.selectAmount(4);
			activity.readAmountInput();
		} else
		{
			activity.amountInput.setHint("");
		}
	}
}
