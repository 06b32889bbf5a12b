/*
 * Reports a post from a worker thread. The id comes from the constructor rather than the activity.
 * The request goes to reportNoteUrl through CommonUtil.sendRequest, and BbsInfoActivity's handler
 * receives the outcome as an empty message.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts this post's id with the current user's id and reports the outcome to the activity
 * handler.
 */
final class ReportBbsRunnable implements Runnable {
	final BbsInfoActivity activity;

	ReportBbsRunnable(BbsInfoActivity activity, String bbsId) {
		this.activity = activity;
		this.bbsId = bbsId;
	}

	private final String bbsId;

	@Override
	public final void run() {
		String url = Constant.reportNoteUrl;
		Map<String, Object> parameter = new HashMap<String, Object>();
		// bbsId is fixed when the runnable is built, so a later change to the activity's post does
		// not affect this report.
		parameter.put("nid", this.bbsId);
		// UserUtil.currentUser must be set before run(), or this line throws.
		parameter.put("userid", UserUtil.currentUser.getUserId());
		String responseText = CommonUtil.sendRequest(url, parameter);
		BaseHttpResult result = BaseHttpResult.parse(responseText);
		// Success sends 105; any other result sends 106.
		if (result.isSuccess()) {
			this.activity.handler.sendEmptyMessage(105);
		} else {
			this.activity.handler.sendEmptyMessage(106);
		}
	}
}
