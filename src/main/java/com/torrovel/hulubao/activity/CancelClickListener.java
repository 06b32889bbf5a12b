/*
 * Closes the image-source popup without choosing a source and touches no other state.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final ImageSourcePopup popup;
    
	CancelClickListener(ImageSourcePopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}

}
