/*
 * Click listener that dismisses the helper's dialog field, read when the click happens rather than
 * at construction.
 */
package com.torrovel.hulubao.util;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final PayDialogHelper helper;

	DismissClickListener(PayDialogHelper helper2) {
		helper = helper2;
	}

	@Override
	public final void onClick(View v) {
		helper.dialog.dismiss();
	}

}
