/*
 * Cancels the given dialog on the baby info screen when its button is tapped, and changes nothing
 * else.
 */
package com.torrovel.hulubao.activity;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	DialogCancelListener(final MyInfoBabyActivity activity, final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View paramView) {
		dialog.cancel();
	}

	private final AlertDialog dialog;
	private final MyInfoBabyActivity activity;
}
