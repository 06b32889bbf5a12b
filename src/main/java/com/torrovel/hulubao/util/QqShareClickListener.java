/*
 * Starts a QQ share. dismiss() leaves the thumbnail in place, and the Tencent instance is stored
 * on the helper before QqShareTask starts, because that task reads shareHelper.tencent.
 */
package com.torrovel.hulubao.util;

import android.app.AlertDialog;
import android.view.View;

import com.tencent.tauth.Tencent;

final class QqShareClickListener implements View.OnClickListener {
	final ShareHelper shareHelper;
	private final AlertDialog dialog;

	QqShareClickListener(ShareHelper shareHelper, AlertDialog dialog) {
		this.shareHelper = shareHelper;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		shareHelper.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", shareHelper.activity);
		new Thread(new QqShareTask(this)).start();
	}
}
