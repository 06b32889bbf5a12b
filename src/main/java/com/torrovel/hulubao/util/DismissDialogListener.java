/*
 * Closes a dialog with dismiss(), which does not call any cancel listener attached to that dialog.
 */
package com.torrovel.hulubao.util;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	private final AlertDialog dialog;

	DismissDialogListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
