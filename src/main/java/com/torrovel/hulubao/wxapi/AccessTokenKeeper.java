/*
 * Saves, reads and clears a Weibo uid and access token in a private SharedPreferences file;
 * reading rebuilds an Oauth2AccessToken from the two stored strings.
 */
package com.torrovel.hulubao.wxapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo token in SharedPreferences.
 */
public class AccessTokenKeeper {
	private static final String PREFERENCES_NAME = "weibo_token";
	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_UID, token.getUid());
		editor.putString(KEY_ACCESS_TOKEN, token.getToken());
		// commit writes synchronously, so a read made right after sees the new values.
		editor.commit();
	}

	/** The saved token; an empty one when none is saved. */
	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Bundle values = new Bundle();
		// A key that was never written reads as the default given here, so a read before any write
		// still builds a token from a Bundle that holds both keys.
		values.putString(KEY_UID, sp.getString(KEY_UID, ""));
		values.putString(KEY_ACCESS_TOKEN, sp.getString(KEY_ACCESS_TOKEN, ""));
		return Oauth2AccessToken.parseAccessToken(values);
	}

	public static void clear(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		// Removes every key in this preferences file, not just these two.
		editor.clear();
		editor.commit();
	}
}
