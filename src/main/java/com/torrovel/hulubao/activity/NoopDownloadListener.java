/*
 * Ignores download requests from the post detail WebView; onDownloadStart is empty, so a download
 * link starts nothing.
 */
package com.torrovel.hulubao.activity;

import android.webkit.DownloadListener;

final class NoopDownloadListener implements DownloadListener {

	final BbsInfoActivity activity;
	
	NoopDownloadListener(BbsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
	}

}
