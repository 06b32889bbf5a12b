// Stand-in for the Weibo SDK's auth listener interface (com.sina.weibo.sdk.auth, obfuscated name c).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/** Answer of a Weibo authorisation, on the UI thread. */
public interface c {

	/** Authorised: values hold "uid" and "access_token" (see Oauth2AccessToken.a(Bundle)). */
	void a(Bundle values);

	void a(WeiboException e);

	/** Cancelled. */
	void a();
}
