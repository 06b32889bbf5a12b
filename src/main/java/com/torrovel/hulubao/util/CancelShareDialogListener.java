/*
 * Closes the Weibo confirm dialog from its cancel button and frees the shared thumbnail bitmap.
 * The field is set to null so that later share paths fall back to the launcher icon instead of
 * drawing a recycled bitmap.
 */
package com.torrovel.hulubao.util;

import android.app.AlertDialog;
import android.view.View;

final class CancelShareDialogListener implements View.OnClickListener {
	final ShareHelper shareHelper;
	private final AlertDialog dialog;

	CancelShareDialogListener(ShareHelper shareHelper, AlertDialog dialog) {
		this.shareHelper = shareHelper;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.cancel();

		if (this.shareHelper.shareThumb != null) {
			this.shareHelper.shareThumb.recycle();
			this.shareHelper.shareThumb = null;
		}
	}
}
