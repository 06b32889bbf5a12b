/*
 * Reports a finished share by posting the current user's id and ShareHelper.shareType to the
 * share-score URL. The outcome goes to the ShareHelper's resultHandler: message 0 carrying the
 * server's message on success, and an empty message 1 otherwise.
 */
package com.torrovel.hulubao.util;

import com.torrovel.hulubao.common.Constant;

import java.util.HashMap;
import java.util.Map;

final class ReportShareTask implements Runnable {

	final ShareHelper shareHelper;

	ReportShareTask(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public final void run() {
		String url = Constant.addShareScoreUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", UserUtil.currentUser.getUserId());
		params.put("type", ShareHelper.shareType);

		String jsonStr = CommonUtil.post(url, params);
		BaseHttpResult result = BaseHttpResult.parse(jsonStr);

		if (result.isSuccess()) {
			this.shareHelper.resultHandler.sendMessage(this.shareHelper.resultHandler.obtainMessage(0, result.getMsg()));
		} else {
			this.shareHelper.resultHandler.sendEmptyMessage(1);
		}
	}
}
