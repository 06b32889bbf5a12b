/*
 * Receives download requests from CommViewActivity's WebView. onDownloadStart has an empty body,
 * so a download link starts nothing.
 */
package com.torrovel.hulubao.activity.webview;

import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {

	final CommViewActivity activity;

	DownloadStartListener(final CommViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(final String url, final String userAgent,
			final String contentDisposition, final String mimeType,
			final long contentLength) {

	}
}
