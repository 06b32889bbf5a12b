// Stand-in for the Weibo SDK's status API (com.sina.weibo.sdk.openapi.StatusesAPI). Posting to Weibo is
// not rebuilt: it answers with an error (not shared) unless a test has set an answer.
package com.sina.weibo.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {

	private static String testAnswer;

	/** For tests: upload then answers onComplete(response); null restores the error answer. */
	public static void setTestAnswer(String response) {
		testAnswer = response;
	}

	public StatusesAPI(Oauth2AccessToken token) {
	}

	/** Posts text with an image at (lat, lon); the listener is answered on the UI thread. */
	public void upload(String text, Bitmap image, String lat, String lon, final RequestListener listener) {
		final String response = testAnswer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (response != null) {
					listener.onComplete(response);
				} else {
					listener.onWeiboException(new WeiboException("not shared"));
				}
			}
		});
	}
}
