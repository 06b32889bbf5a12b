/*
 * Closes the popup and opens the picture picker for the popup's activity with its picType as
 * "type"; the result comes back to that activity with request code 10.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.pic.MoreUserPicNewActivity;

final class PicPickClickListener implements View.OnClickListener {

	final ImageSourcePopup popup;

	PicPickClickListener(ImageSourcePopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
		Intent intent = new Intent(popup.activity, MoreUserPicNewActivity.class);
		intent.putExtra("type", popup.activity.picType);
		popup.activity.startActivityForResult(intent, 10);
	}

}
