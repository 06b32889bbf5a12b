/*
 * Closes the photo popup when its cancel button is tapped, without starting any photo action.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class CancelPopupListener implements View.OnClickListener {
	CancelPopupListener(final PhotoPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(final View paramView) {
		popup.dismiss();
	}

	private final PhotoPopupWindow popup;
}
