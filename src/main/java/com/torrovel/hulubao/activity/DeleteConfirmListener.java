/*
 * Confirm button of the delete dialog: it dismisses the dialog first, then starts deleting the
 * stories currently selected.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class DeleteConfirmListener implements View.OnClickListener {
	DeleteConfirmListener(final MyListEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View paramView) {
		activity.storyDialog.dismiss();
		activity.deleteSelectedStories();
	}

	private final MyListEditActivity activity;
}
