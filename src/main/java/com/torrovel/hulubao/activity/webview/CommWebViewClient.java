/*
 * Page client for CommViewActivity that sends tel: links to the phone dialer. Page loading, load
 * errors and SSL errors keep WebViewClient's default handling.
 */
package com.torrovel.hulubao.activity.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CommWebViewClient extends WebViewClient {

	final CommViewActivity activity;

	CommWebViewClient(final CommViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * 页面加载完成
	 */
	@Override
	public final void onPageFinished(final WebView view, final String url) {

		super.onPageFinished(view, url);
	}

	/**
	 * 页面开始
	 */
	@Override
	public final void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final void onReceivedSslError(final WebView view,
			final SslErrorHandler handler, final SslError error) {
		// By default the WebView cancels a load that has an SSL error.
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		// A link such as "tel:123" opens the dial screen with the number filled in, and returning
		// true keeps the WebView from trying to load it. Any other URL goes to the default, which
		// returns false, so the WebView loads it in place.
		if (url.startsWith("tel:")) { // 处理电话
			final Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
			this.activity.startActivity(intent);
			return true;
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

}
