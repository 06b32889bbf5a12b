// Stands in for the Weibo SDK's token class com.sina.weibo.sdk.auth.Oauth2AccessToken,
// with only the members the app calls.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
	private String uid = "";
	private String token = "";

	/** The token held in an authorisation result ("uid", "access_token"). */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		if (values != null) {
			t.uid = values.getString("uid", "");
			t.token = values.getString("access_token", "");
		}
		return t;
	}

	/** Whether this holds a token. */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token);
	}

	/** The user id. */
	public String getUid() {
		return uid;
	}

	/** The access token. */
	public String getToken() {
		return token;
	}
}
