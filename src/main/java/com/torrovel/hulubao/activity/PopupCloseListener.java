/*
 * Closes the picture popup when its background area is tapped.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class PopupCloseListener implements View.OnClickListener
{
	final PicSelectPopup popup;

	PopupCloseListener(PicSelectPopup popup)
	{
		this.popup = popup;
	}

	@Override
	public final void onClick(View view)
	{
		popup.dismiss();
	}
}
