/*
 * Sends the Weibo post from the confirm dialog. That dialog has no cancel listener, so cancel()
 * leaves the thumbnail in place for shareToWeibo.
 */
package com.torrovel.hulubao.util;

import android.app.AlertDialog;
import android.view.View;

final class WeiboShareClickListener implements View.OnClickListener {
	final ShareHelper shareHelper;
	private final AlertDialog dialog;

	WeiboShareClickListener(ShareHelper shareHelper, AlertDialog dialog) {
		this.shareHelper = shareHelper;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.cancel();
		this.shareHelper.shareToWeibo();
	}
}
