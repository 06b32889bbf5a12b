/*
 * Receives the Weibo authorization result. A valid token is saved to storage and the confirm
 * dialog opens. An invalid token, a cancel or an exception ends the flow with no dialog and no
 * message.
 */
package com.torrovel.hulubao.util;

import android.os.Bundle;

import com.torrovel.hulubao.wxapi.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

final class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
	final ShareHelper shareHelper;

	WeiboAuthListener(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public final void onComplete(Bundle values) {
		// The token is assigned before the validity check, so even an invalid token replaces the
		// helper's current one.
		this.shareHelper.weiboToken = Oauth2AccessToken.parseAccessToken(values);
		if (this.shareHelper.weiboToken.isSessionValid()) {
			AccessTokenKeeper.writeAccessToken(this.shareHelper.activity, this.shareHelper.weiboToken);
			this.shareHelper.showWeiboConfirm();
		}
	}

	@Override
	public final void onWeiboException(WeiboException e) {}

	@Override
	public final void onCancel() {}
}
