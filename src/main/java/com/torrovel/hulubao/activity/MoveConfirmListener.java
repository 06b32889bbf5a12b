package com.torrovel.hulubao.activity;

import android.view.View;

/**
 * Closes listDialog, then deletes the current list.
 */
final class MoveConfirmListener implements View.OnClickListener {
	MoveConfirmListener(final MyListEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View paramView) {
		activity.listDialog.dismiss();
		activity.deleteCurrentList();
	}

	private final MyListEditActivity activity;
}
