/*
 * Asks the server at Constant.buckleMoneyUrl to settle payId for the current user. It posts
 * message 1 on success, or -2 with the server message on failure.
 */
package com.torrovel.hulubao.util;

import com.torrovel.hulubao.common.Constant;

import java.util.HashMap;
import java.util.Map;

final class PayStatusTask implements Runnable {

	final PayDialogHelper helper;

	PayStatusTask(PayDialogHelper helper2) {
		helper = helper2;
	}

	@Override
	public final void run() {
		String url = Constant.buckleMoneyUrl;
		Map<String, Object> nvps = new HashMap<String, Object>();
		// Runs only after checkPayStatus has confirmed a current user and a non-empty payId.
		nvps.put("userid", UserUtil.currentUser.getUserId());
		nvps.put("payid", helper.payId);
		nvps.put("paytype", "");
		BaseHttpResult res = BaseHttpResult.parse(CommonUtil.sendRequest(url, nvps));
		if (res.isSuccess()) {
			helper.handler.sendEmptyMessage(1);
		} else {
			helper.handler.sendMessage(helper.handler.obtainMessage(-2, res.getMsg()));
		}
	}

}
