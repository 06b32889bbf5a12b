/*
 * Cancel button of the picture popup: it closes the popup and does nothing else.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class PopupCancelListener implements android.view.View.OnClickListener
{
	final PicSelectPopup popup;

	PopupCancelListener(PicSelectPopup popup)
	{
		super();
		this.popup = popup;
	}

	@Override
	public final void onClick(View view)
	{
		popup.dismiss();
	}
}
