// Stand-in for the Weibo SDK's status API (com.sina.weibo.sdk.openapi, obfuscated name c). Posting to Weibo is
// not rebuilt: it answers with an error (not shared) unless a test has set an answer.
package com.sina.weibo.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.f;

public class c {

	private static String testAnswer;

	/** For tests: posts then answer a(response); null restores the error answer. */
	public static void setTestAnswer(String response) {
		testAnswer = response;
	}

	public c(Oauth2AccessToken token) {
	}

	/** Posts text with an image at (lat, lon); the listener is answered on the UI thread. */
	public void a(String text, Bitmap image, String lat, String lon, final f listener) {
		final String response = testAnswer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (response != null) {
					listener.a(response);
				} else {
					listener.a(new WeiboException("not shared"));
				}
			}
		});
	}
}
