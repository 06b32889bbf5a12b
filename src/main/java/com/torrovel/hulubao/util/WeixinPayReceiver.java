/*
 * Receives the WeChat pay result broadcast registered by startWeixinPay and forwards the outcome
 * to the helper's handler.
 */
package com.torrovel.hulubao.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WeixinPayReceiver extends BroadcastReceiver {

	final PayDialogHelper helper;

	WeixinPayReceiver(PayDialogHelper helper2) {
		helper = helper2;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The loading tip from message 20 is hidden first, whatever the result.
		helper.handler.sendMessage(helper.handler.obtainMessage(20, Boolean.valueOf(false)));
		String msg = intent.getStringExtra("weixin_msg_key");
		// A missing code defaults to -1 and counts as failure. Only 0 succeeds: it shows the tip
		// again and posts message 1 after 3000 ms, which ends in onPaySuccess.
		int code = intent.getIntExtra("weixin_code_key", -1);
		if (code == 0) {
			helper.handler.sendMessage(helper.handler.obtainMessage(2, Boolean.valueOf(true)));
			helper.handler.sendEmptyMessageDelayed(1, 3000);
		} else {
			helper.handler.sendEmptyMessage(-1);
		}
	}

}
