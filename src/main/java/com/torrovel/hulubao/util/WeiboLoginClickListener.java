/*
 * Handles the chooser's Weibo button. dismiss() keeps the thumbnail for the upload, then
 * checkWeiboAuth either shows the confirm dialog or starts authorization.
 */
package com.torrovel.hulubao.util;

import android.app.AlertDialog;
import android.view.View;

final class WeiboLoginClickListener implements View.OnClickListener {
	final ShareHelper shareHelper;
	private final AlertDialog dialog;

	WeiboLoginClickListener(ShareHelper shareHelper, AlertDialog dialog) {
		this.shareHelper = shareHelper;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		// 验证微博授权权限
		this.shareHelper.checkWeiboAuth();
	}
}
