// Stand-in for the Weibo SDK's auth listener interface (com.sina.weibo.sdk.auth.WeiboAuthListener).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/** Answer of a Weibo authorisation, on the UI thread. */
public interface WeiboAuthListener {

	/** Authorised: values hold "uid" and "access_token" (see Oauth2AccessToken.parseAccessToken(Bundle)). */
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	/** Cancelled. */
	void onCancel();
}
