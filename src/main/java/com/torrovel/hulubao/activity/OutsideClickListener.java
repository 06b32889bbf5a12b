/*
 * Holds the PhotoPopupWindow it closes and does nothing else, so one instance can serve any view
 * that should dismiss the popup.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

/**
 * Closes the popup when the area around the buttons is tapped.
 */
final class OutsideClickListener implements View.OnClickListener {
	OutsideClickListener(final PhotoPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(final View paramView) {
		popup.dismiss();
	}

	private final PhotoPopupWindow popup;
}
