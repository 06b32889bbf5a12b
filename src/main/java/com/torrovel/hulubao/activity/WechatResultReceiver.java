/*
 * Receives WeChat login results for BaoLogActivity. A wechat_error of "1" dismisses the loading
 * indicator. Otherwise the returned wechat_code is handed to a new WechatLoginThread, which
 * completes the login on its own thread.
 */
package com.torrovel.hulubao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WechatResultReceiver extends BroadcastReceiver {

	final BaoLogActivity activity;

	WechatResultReceiver(BaoLogActivity baologactivity) {
		super();
		activity = baologactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		if (intent == null) {
			return;
		}
		
		String error = intent.getStringExtra("wechat_error");
		if ("1".equals(error)) {
			activity.dismissLoading();
			return;
		}

		// If the extra is missing, this code is null and is still passed to the thread.
		String wechat_code = intent.getStringExtra("wechat_code");
		WechatLoginThread thread = new WechatLoginThread(activity, wechat_code);
		thread.start();
	}
}
