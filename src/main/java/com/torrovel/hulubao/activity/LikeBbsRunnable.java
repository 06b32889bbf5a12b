/*
 * Likes the post shown by BbsInfoActivity from a worker thread. It posts nid and userid to
 * likeNoteUrl through CommonUtil.sendRequest, and results reach the UI only through the activity's
 * handler.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the post id and user id, then passes the server message on to the activity handler.
 */
final class LikeBbsRunnable implements Runnable {

	LikeBbsRunnable(BbsInfoActivity activity) {
		this.activity = activity;
	}

	final BbsInfoActivity activity;

	@Override
	public final void run() {
		String url = Constant.likeNoteUrl;
		Map<String, Object> parameter = new HashMap<String, Object>();
		// bbsId is read from the activity when run executes, not when the runnable is built.
		parameter.put("nid", this.activity.bbsId);
		// UserUtil.currentUser is read with no null check, so this runnable must only start while
		// a user is logged in.
		parameter.put("userid", UserUtil.currentUser.getUserId());
		String responseText = CommonUtil.sendRequest(url, parameter);
		BaseHttpResult result = BaseHttpResult.parse(responseText);
		// Only codes "1000" and "1001" reach the handler, as what 0 and 1 with the message text;
		// other codes send nothing.
		if ("1000".equals(result.getCode())) {
			this.activity.handler.sendMessage(this.activity.handler
					.obtainMessage(0, result.getMsg()));
		} else if ("1001".equals(result.getCode())) {
			this.activity.handler.sendMessage(this.activity.handler
					.obtainMessage(1, result.getMsg()));
		}
	}
}
