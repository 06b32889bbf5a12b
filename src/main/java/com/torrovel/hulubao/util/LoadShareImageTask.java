/*
 * Fetches the share image on a background thread and stores it in shareThumb. Until it finishes
 * the field stays null, and share paths use the launcher icon instead.
 */
package com.torrovel.hulubao.util;

import com.torrovel.hulubao.activity.HomeTabActivity;

final class LoadShareImageTask implements Runnable {
	final ShareHelper shareHelper;

	LoadShareImageTask(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public final void run() {
		this.shareHelper.shareThumb = HomeTabActivity.thumbLoader.loadBitmap(this.shareHelper.shareImageUrl);
	}
}
