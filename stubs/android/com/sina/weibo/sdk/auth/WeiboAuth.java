// Stand-in for the Weibo SDK's web authorisation class (com.sina.weibo.sdk.auth.WeiboAuth).
// Weibo authorisation is not rebuilt: it answers "cancelled" unless a test has set an answer.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class WeiboAuth {

	private static Bundle testAnswer;

	/** For tests: authorize then answers onComplete(values) (keys "uid", "access_token"); null restores onCancel(). */
	public static void setTestAnswer(Bundle values) {
		testAnswer = values;
	}

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	/** Authorises and answers the listener on the UI thread. */
	public void authorize(final WeiboAuthListener listener) {
		final Bundle values = testAnswer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (values != null) {
					listener.onComplete(values);
				} else {
					listener.onCancel();
				}
			}
		});
	}
}
