// Stand-in for the Weibo SDK's web authorisation class (com.sina.weibo.sdk.auth, name a_2 as the app calls it).
// Weibo authorisation is not rebuilt: it answers "cancelled" unless a test has set an answer.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class a_2 {

	private static Bundle testAnswer;

	/** For tests: a(listener) then answers a(values) (keys "uid", "access_token"); null restores a() (cancelled). */
	public static void setTestAnswer(Bundle values) {
		testAnswer = values;
	}

	public a_2(Context context, String appKey, String redirectUrl, String scope) {
	}

	/** Authorises and answers the listener on the UI thread. */
	public void a(final c listener) {
		final Bundle values = testAnswer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (values != null) {
					listener.a(values);
				} else {
					listener.a();
				}
			}
		});
	}
}
