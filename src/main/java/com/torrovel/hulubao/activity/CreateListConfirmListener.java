/*
 * Handles the confirm button of the new-list dialog: it closes the dialog, then asks the list
 * screen to create a list with the typed name.
 */
package com.torrovel.hulubao.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class CreateListConfirmListener implements View.OnClickListener {
	CreateListConfirmListener(final MyListActivity activity, final AlertDialog dialog, final EditText nameInput) {
		this.activity = activity;
		this.dialog = dialog;
		this.nameInput = nameInput;
	}

	@Override
	public final void onClick(final View v) {
		dialog.cancel();
		String listName = nameInput.getText().toString().trim();
		// A name that is empty after trimming, such as "   ", is dropped with no request and no
		// message.
		if (TextUtils.isEmpty(listName)) {
			return;
		}
		activity.createList(listName);
	}

	private final EditText nameInput;
	private final AlertDialog dialog;
	private final MyListActivity activity;
}
