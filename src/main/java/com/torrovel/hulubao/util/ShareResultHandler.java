/*
 * Turns share-result messages into short toasts on the share helper's activity: what 1 shows a
 * fixed success text, what 0 shows the String in obj, other codes show nothing.
 */
package com.torrovel.hulubao.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ShareResultHandler extends Handler {
	final ShareHelper shareHelper;

	ShareResultHandler(ShareHelper shareHelper) {
		super();
		this.shareHelper = shareHelper;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			Toast.makeText(this.shareHelper.activity, "分享成功", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 0) {
			// The sender must put a String in obj; any other type throws ClassCastException here.
			String errorMsg = (String) msg.obj;
			Toast.makeText(this.shareHelper.activity, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
