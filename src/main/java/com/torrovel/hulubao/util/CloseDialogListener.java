/*
 * Closes the share chooser with cancel() rather than dismiss(), so the chooser's
 * ShareCancelListener runs and frees the thumbnail.
 */
package com.torrovel.hulubao.util;

import android.app.AlertDialog;
import android.view.View;

/**
 * 关闭分享类型选择放回
 */
final class CloseDialogListener implements View.OnClickListener {

	final  ShareHelper shareHelper;
	private final AlertDialog dialog;

	CloseDialogListener(ShareHelper shareHelper, AlertDialog dialog) {
		this.shareHelper = shareHelper;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.cancel();
	}
}
