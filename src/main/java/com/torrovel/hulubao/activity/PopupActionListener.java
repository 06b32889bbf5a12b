/*
 * Take-photo button of the photo popup: it closes the popup, then asks the baby info screen to
 * take a photo.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class PopupActionListener implements View.OnClickListener {
	PopupActionListener(final PhotoPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(final View view) {
		popup.dismiss();
		popup.activity.takePhoto();
	}

	private final PhotoPopupWindow popup;
}
