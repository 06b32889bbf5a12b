/*
 * Runs on a worker thread started by PayDialogHelper.startAliPay. It hands payInfo and the
 * helper's activity to SDK calls, then reports the resulting status string to the helper's handler
 * as messages.
 */
package com.torrovel.hulubao.util;

final class AlipayTask implements Runnable {

	final PayDialogHelper helper;
	private final String payInfo;

	AlipayTask(PayDialogHelper helper2, String paramString) {
		helper = helper2;
		payInfo = paramString;
	}

	@Override
	public final void run() {
		String strResult = new com.alipay.sdk.app.f(helper.activity).a(payInfo);
		String resultStatus = new com.alipay.sdk.pay.a(strResult).a();
		// Only these two status strings count as success. Success shows the loading tip (message 2
		// with true) and posts message 1 after 3000 ms, which hides it and calls onPaySuccess. Any
		// other status posts -1, which calls onPayFailed.
		if ("8000".equals(resultStatus) || "9000".equals(resultStatus)) {
			helper.handler.sendMessage(helper.handler.obtainMessage(2, Boolean.valueOf(true)));
			helper.handler.sendEmptyMessageDelayed(1, 3000);
		} else {
			helper.handler.sendEmptyMessage(-1);
		}
	}

}
