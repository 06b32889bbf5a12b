/*
 * Holds only the activity. listDialog must already exist when the button is tapped, since it is
 * dismissed with no null check.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

/**
 * Closes listDialog, then deletes the current list.
 */
final class DeleteListConfirmListener implements View.OnClickListener {
	DeleteListConfirmListener(final MyListEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.listDialog.dismiss();
		activity.deleteCurrentList();
	}

	private final MyListEditActivity activity;
}
