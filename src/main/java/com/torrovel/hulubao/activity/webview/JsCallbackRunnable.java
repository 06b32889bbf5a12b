/*
 * Calls one page JavaScript function with a single string argument encoded by
 * JsArgUtil.encodeArgs, in the WebView held by the owning JsInterface. callbackJSMethod posts it
 * to its Handler, so it runs on that Handler's thread.
 */
package com.torrovel.hulubao.activity.webview;

import android.os.Build;

import com.torrovel.hulubao.util.JsArgUtil;

/**
 * js回调
 */
final class JsCallbackRunnable implements Runnable {

	private final String function;
	private final String args;
	final JsInterface owner;

	// 回调构造函数
	JsCallbackRunnable(final JsInterface owner, final String function,
			final String args) {
		this.owner = owner;
		this.function = function;
		this.args = args;
	}

	@Override
	public final void run() {

		if (null != this.owner.webView) {

			final StringBuilder js = new StringBuilder();
			// For example, function "onResult" with an encoded argument abc gives
			// javascript:onResult("abc").
			js.append("javascript:").append(this.function).append("(\"")
					.append(JsArgUtil.encodeArgs(this.args)).append("\")");
			final String url = js.toString();

			// KitKat and later evaluate the script directly. Older versions navigate to the
			// javascript: URL instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

				this.owner.webView.evaluateJavascript(url, null);

			} else {

				this.owner.webView.loadUrl(url);
			}

		}
	}
}
