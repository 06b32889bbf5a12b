/*
 * Receives the Weibo upload result. Both outcomes recycle the shared thumbnail and set it to null.
 * An exception shows a failure toast, and success calls reportShare, which reports only when a
 * user is logged in.
 */
package com.torrovel.hulubao.util;

import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;

final class WeiboShareListener implements com.sina.weibo.sdk.net.RequestListener {
	final ShareHelper shareHelper;

	WeiboShareListener(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		if (shareHelper.shareThumb != null) {
			shareHelper.shareThumb.recycle();
			shareHelper.shareThumb = null;
		}
		Toast.makeText(shareHelper.activity, "分享失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onComplete(String response) {
		if (shareHelper.shareThumb != null) {
			shareHelper.shareThumb.recycle();
			shareHelper.shareThumb = null;
		}

		shareHelper.reportShare(); // 分享成功后上报分享
	}
}
