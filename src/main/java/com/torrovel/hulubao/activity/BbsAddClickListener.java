/*
 * Closes the image-source popup, then starts photo capture through BbsAddActivity.takePhoto for
 * the popup's activity.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class BbsAddClickListener implements View.OnClickListener {

	final ImageSourcePopup popup;

	BbsAddClickListener(ImageSourcePopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
		BbsAddActivity.takePhoto(popup.activity);
	}

}
