package com.torrovel.hulubao.view;

import android.os.Handler;
import android.os.Message;

final class AdLayoutHandler extends Handler {

	final AdLayout layout;

	AdLayoutHandler(AdLayout adLayout) {
		layout = adLayout;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 2) {
			// Show the next ad and schedule the following scroll
			AdLayout.showNextAd(layout);
			// Re-arms after every ad, so auto-scroll keeps repeating at autoScrollInterval.
			AdLayout.postScroll(layout, layout.autoScrollInterval);
		}
	}

}
