/*
 * Builds the QQ share parameters from the helper's title, description and URL on a background
 * thread. It hands them to the Tencent instance set by QqShareClickListener, and QqShareUiListener
 * receives the result.
 */
package com.torrovel.hulubao.util;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.common.Constant;

final class QqShareTask implements Runnable {

	final QqShareClickListener qqClickListener;

	QqShareTask(QqShareClickListener qqClickListener) {
		this.qqClickListener = qqClickListener;
	}

	@Override
	public final void run() {
		ShareHelper shareHelper = this.qqClickListener.shareHelper;
		Bundle params = new Bundle();

		params.putInt("req_type", 1);
		params.putString("title", shareHelper.shareTitle);
		params.putString("summary", shareHelper.shareDescription);
		params.putString("targetUrl", shareHelper.shareUrl);

		// Without a remote image URL, the launcher icon is saved under the name "logo", and the
		// path built from Constant.formatsDirPath and that name is sent as the local image
		// instead.
		if (!"".equals(shareHelper.shareImageUrl)) {
			params.putString("imageUrl", shareHelper.shareImageUrl);
		} else {
			String filename = "logo";
			CommonUtil.saveBitmap(BitmapFactory.decodeResource(shareHelper.activity.getResources(), R.drawable.ic_launcher), filename);
			params.putString("imageLocalUrl", Constant.formatsDirPath + "/" + filename);
		}
		params.putString("appName", "葫芦宝");

		shareHelper.tencent.shareToQQ(shareHelper.activity, params, new QqShareUiListener(shareHelper));
	}
}
