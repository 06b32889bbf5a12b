/*
 * Chrome client for CommViewActivity's WebView that writes page console warnings and errors to
 * logcat under the "CommViewActivity" tag and drops every other level. Alerts, progress and the
 * legacy console callback keep the default WebChromeClient behaviour.
 */
package com.torrovel.hulubao.activity.webview;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * web chrome client
 * 
 */
final class CommChromeClient extends WebChromeClient {

	final CommViewActivity activity;

	CommChromeClient(final CommViewActivity activity) {
		this.activity = activity;
	}

	@Override
	@Deprecated
	public final void onConsoleMessage(final String message,
			final int lineNumber, final String sourceID) {
		super.onConsoleMessage(message, lineNumber, sourceID);
	}

	@SuppressLint("NewApi")
	@Override
	public final boolean onConsoleMessage(final ConsoleMessage cm) {
		// 只输出警告和错误
		if (cm.messageLevel() == ConsoleMessage.MessageLevel.WARNING) {
			Log.w("CommViewActivity",
					String.format("%s -- From line %s of %s",
							cm.message(), cm.lineNumber(),
							cm.sourceId()));
		} else if (cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
			Log.e("CommViewActivity",
					String.format("%s -- From line %s of %s",
							cm.message(), cm.lineNumber(),
							cm.sourceId()));
			if ("Uncaught ReferenceError: BDCallback is not defined"
					.equals(cm.message())) {

			}
		}
		// Returning true marks every message as handled, including LOG and DEBUG levels, so those
		// are dropped without being printed.
		return true;
	}

	@Override
	public final boolean onJsAlert(final WebView view, final String url,
			final String message, final JsResult result) {

		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public final void onProgressChanged(final WebView view, final int newProgress) {

		super.onProgressChanged(view, newProgress);
	}
}
