package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;

final class BbsListHandler extends Handler {
	BbsListHandler(BbsListActivity param) {
		this.activity = param;
	}

	final BbsListActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
	}
}
