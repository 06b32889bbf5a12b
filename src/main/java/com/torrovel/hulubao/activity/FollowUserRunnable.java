/*
 * Follows another user from BbsInfoActivity on a worker thread. It posts otherid, the current
 * userid and state 1 to followUserUrl and reports the parsed result through the activity's
 * handler, which does the UI work.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class FollowUserRunnable implements Runnable {

	final BbsInfoActivity activity;
	private final String otherId;
	
	FollowUserRunnable(BbsInfoActivity activity, String otherId) {
		this.activity = activity;
		this.otherId = otherId;
	}

	@Override
	public final void run() {
		String url = Constant.followUserUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("otherid", otherId);
		params.put("userid", UserUtil.currentUser.getUserId());
		params.put("state", 1);
		String jsonResult = CommonUtil.postRequest(url, params);
		BaseHttpResult result = BaseHttpResult.parse(jsonResult);
		// Success sends 103; every other outcome, whatever its code, sends 104.
		if (result.isSuccess()) {
			activity.handler.sendEmptyMessage(103);
		} else {
			activity.handler.sendEmptyMessage(104);
		}
	}

}
