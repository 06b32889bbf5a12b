package com.torrovel.hulubao.activity;

import android.view.View;

/**
 * Closes the popup when the area around the buttons is tapped.
 */
final class DismissClickListener2 implements View.OnClickListener {
	DismissClickListener2(final PhotoPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(final View paramView) {
		popup.dismiss();
	}

	private final PhotoPopupWindow popup;
}
