/*
 * Frees the thumbnail and sets it to null when the share chooser is cancelled, by the back key or
 * by CloseDialogListener. The share buttons use dismiss(), so they never reach this listener.
 */
package com.torrovel.hulubao.util;

import android.content.DialogInterface;

final class ShareCancelListener implements DialogInterface.OnCancelListener {
	final ShareHelper shareHelper;

	ShareCancelListener(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (this.shareHelper.shareThumb != null) {
			this.shareHelper.shareThumb.recycle();
			this.shareHelper.shareThumb = null;
		}
	}
}
