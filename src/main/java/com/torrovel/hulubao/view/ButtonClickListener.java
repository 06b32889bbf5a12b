/*
 * Forwards a click on VerifyTextButton to its OnVerifyClickListener, but only when one is set and
 * no countdown is running.
 */
package com.torrovel.hulubao.view;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

	final VerifyTextButton button;

	ButtonClickListener(VerifyTextButton verifyTextButton) {
		this.button = verifyTextButton;
	}

	@Override
	public final void onClick(View v) {
		if (this.button.listener != null && !this.button.counting) {
			this.button.listener.onVerifyClick();
		}
	}

}
