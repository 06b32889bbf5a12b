// Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso). Weibo sign-in is not rebuilt: it
// answers "cancelled" unless a test has set an answer.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	private static Bundle testAnswer;

	/** For tests: authorize then answers onComplete(values) (keys "uid", "access_token"); null restores onCancel(). */
	public static void setTestAnswer(Bundle values) {
		testAnswer = values;
	}

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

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

	/** The answer has already been given by authorize; nothing comes back through activity results. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
