/*
 * Take-photo button: it dismisses the popup, then starts photo capture through the comment
 * activity's static takePhoto.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class TakePhotoListener implements android.view.View.OnClickListener
{
	final PicSelectPopup popup;

	TakePhotoListener(PicSelectPopup popup)
	{
		super();
		this.popup = popup;
	}

	@Override
	public final void onClick(View view)
	{
		popup.dismiss();
		MyOrderCommActivity.takePhoto(popup.activity);
	}
}
