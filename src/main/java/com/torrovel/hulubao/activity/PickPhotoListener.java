/*
 * Opens the photo picker screen for a result after closing whichever popup created this listener,
 * and tags the request by popup kind.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.pic.MoreUserPicNewActivity;

final class PickPhotoListener implements View.OnClickListener {
	PickPhotoListener(final PhotoPopupWindow popup) {
		this.popup = popup;
		this.selectPopup = null;
	}

	/**
	 * Exactly one of selectPopup and popup is set, depending on which constructor was used.
	 */
	final PicSelectPopup selectPopup;

	PickPhotoListener(PicSelectPopup popup)
	{
		super();
		this.selectPopup = popup;
		this.popup = null;
	}

	@Override
	public final void onClick(final View view) {
		// A PicSelectPopup sends type "1" and a PhotoPopupWindow sends type "2"; both use request
		// code 10.
		if (selectPopup != null) {
			selectPopup.dismiss();
			Intent intent = new Intent(selectPopup.activity, MoreUserPicNewActivity.class);
			intent.putExtra("type", "1");
			selectPopup.activity.startActivityForResult(intent, 10);
			return;
		}
		popup.dismiss();
		final Intent intent = new Intent(popup.activity, MoreUserPicNewActivity.class);
		String type = "2";
		intent.putExtra("type", type);
		popup.activity.startActivityForResult(intent, 10);
	}

	private final PhotoPopupWindow popup;
}
