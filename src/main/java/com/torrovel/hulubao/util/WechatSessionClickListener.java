/*
 * Shares the helper's link into a WeChat chat. dismiss() closes the chooser without firing its
 * cancel listener, so the thumbnail is kept. The API is created and registered under the app id
 * before the request is sent. The message carries the title, the description and either the loaded
 * thumbnail or the launcher icon. It gets a new transaction built from the static prefix.
 */
package com.torrovel.hulubao.util;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.torrovel.hulubao.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

final class WechatSessionClickListener implements View.OnClickListener {
	final ShareHelper shareHelper;
	private final AlertDialog dialog;

	WechatSessionClickListener(ShareHelper shareHelper, AlertDialog dialog) {
		this.shareHelper = shareHelper;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		this.shareHelper.wxApi = WXAPIFactory.createWXAPI(this.shareHelper.activity, "YOUR_WECHAT_APP_ID");
		// 将该app注册到微信
		this.shareHelper.wxApi.registerApp("YOUR_WECHAT_APP_ID");

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = this.shareHelper.shareUrl;

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = this.shareHelper.shareTitle;
		msg.description = this.shareHelper.shareDescription;
		if (this.shareHelper.shareThumb != null) {
			msg.setThumbImage(this.shareHelper.shareThumb);
		} else {
			Bitmap bmp = BitmapFactory.decodeResource(this.shareHelper.activity.getResources(), R.drawable.ic_launcher);
			msg.setThumbImage(bmp);
		} // 设置缩略图

		// The current time is appended to the shared static value, so each request gets a
		// different transaction, and the suffixes build up across shares.
		ShareHelper.transactionPrefix += System.currentTimeMillis();

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = ShareHelper.transactionPrefix;
		req.message = msg;
		// WXSceneSession sends the page to a chat; the timeline listener differs only in its
		// scene.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		this.shareHelper.wxApi.sendReq(req);
	}
}
