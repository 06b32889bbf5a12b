// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth). QQ sign-in and share are not rebuilt: they
// answer "cancelled" unless a test has set an answer.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {

	private static JSONObject testAnswer;

	private JSONObject session;

	/**
	 * For tests: QQ then answers sign-in and share with onComplete(identity) (sign-in reads "openid" and
	 * "access_token" from it); null restores onCancel.
	 */
	public static void setTestAnswer(JSONObject identity) {
		testAnswer = identity;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return session != null;
	}

	public void logout(Context context) {
		session = null;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		session = testAnswer;
		answer(listener);
		return 0;
	}

	/** May be called from a worker thread; the listener is called on the UI thread. */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		answer(listener);
	}

	private static void answer(final IUiListener listener) {
		final JSONObject response = testAnswer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (response != null) {
					listener.onComplete(response);
				} else {
					listener.onCancel();
				}
			}
		});
	}
}
