/*
 * Bridges page scripts and native code. notify is the only method marked @JavascriptInterface. It
 * takes a JsArgUtil-encoded JSON string with the keys Method, Callback and Args, decodes it, and
 * passes the three values to callNativeMethod. callbackJSMethod works the other way: it posts a
 * JsCallbackRunnable that calls a page function. webView is package-visible so that the runnable
 * can reach it.
 */
package com.torrovel.hulubao.activity.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torrovel.hulubao.util.JsArgUtil;

import org.json.JSONObject;

/**
 * 表示JS可调用的方法接口
 */
public final class JsInterface {

	public static final String TAG = "ComJSInterface";
	WebView webView;
	private Activity activity;
	/**
	 * This Handler binds to the looper of the thread that builds the interface, and queued
	 * callbacks run there.
	 */
	private Handler handler = new Handler();

	public JsInterface(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	public final void onDestroy() {

	}

	/**
	 * JS调用Native的方法。
	 * 
	 * @param method
	 *            方法名称 alert
	 * @param args
	 *            参数
	 */
	public final void callNativeMethod(final String method,
			final String callback, final String args) {
		if (null == this.activity) {
			return;
		}

		if ("alert".equals(method)) {

		}
	}

	/**
	 * Native 调用JS方法
	 * 
	 */
	@SuppressLint("NewApi")
	public final void callbackJSMethod(final String function, final String args) {
		final Runnable run = new JsCallbackRunnable(this, function, args);
		this.handler.post(run);
	}

	/**
	 * JS调用Native的方法
	 * @param args
	 *            参数
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@JavascriptInterface
	public final void notify(final String args) {

		if (!TextUtils.isEmpty(args)) {

			final String argsStr = JsArgUtil.decodeArgs(args);

			try {
				// If the decoded text is not valid JSON, or any of the three keys is missing, the
				// exception is printed and the call is dropped.
				JSONObject json = new JSONObject(argsStr);

				this.callNativeMethod(json.getString("Method"), json.getString("Callback"), json.getString("Args"));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
