package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.pic.MoreUserPicNewActivity;

/**
 * Opens the album picker.
 */
final class PickPhotoListener implements View.OnClickListener {
	PickPhotoListener(final PhotoPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(final View paramView) {
		popup.dismiss();
		final Intent intent = new Intent(popup.activity, MoreUserPicNewActivity.class);
		String type = "2";
		intent.putExtra("type", type);
		// The activity's onActivityResult must match request code 10. The type extra is the string
		// "2".
		popup.activity.startActivityForResult(intent, 10);
	}

	private final PhotoPopupWindow popup;
}
