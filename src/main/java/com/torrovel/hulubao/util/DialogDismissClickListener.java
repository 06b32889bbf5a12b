/*
 * Click listener that dismisses the AlertDialog given at construction, without checking whether it
 * is showing.
 */
package com.torrovel.hulubao.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

	private final AlertDialog dialog;

	DialogDismissClickListener(AlertDialog dialog2) {
		dialog = dialog2;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
