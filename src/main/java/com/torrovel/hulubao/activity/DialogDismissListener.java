/*
 * Cancels the given dialog shown by MyListActivity when the bound button is tapped; unlike the
 * confirm listener, it sends no request.
 */
package com.torrovel.hulubao.activity;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	DialogDismissListener(final MyListActivity activity, final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}

	private final AlertDialog dialog;
	private final MyListActivity activity;
}
