/*
 * Receives the QQ share outcome. Every branch recycles the shared thumbnail and sets it to null.
 * Only success calls reportShare, only an error shows a failure toast, and a cancel ends silently.
 */
package com.torrovel.hulubao.util;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class QqShareUiListener implements IUiListener {
	final ShareHelper shareHelper;

	public QqShareUiListener(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public final void onCancel() {
		if (this.shareHelper.shareThumb != null) {
			this.shareHelper.shareThumb.recycle();
			this.shareHelper.shareThumb = null;
		}
	}

	@Override
	public final void onComplete(Object response) {
		if (this.shareHelper.shareThumb != null) {
			this.shareHelper.shareThumb.recycle();
			this.shareHelper.shareThumb = null;
		}

		// reportShare does nothing when no user is logged in.
		this.shareHelper.reportShare(); // 分享成功后上报分享
	}

	@Override
	public final void onError(UiError e) {
		if (this.shareHelper.shareThumb != null) {
			this.shareHelper.shareThumb.recycle();
			this.shareHelper.shareThumb = null;
		}
		Toast.makeText(this.shareHelper.activity, "分享失败", Toast.LENGTH_SHORT).show();
	}
}
