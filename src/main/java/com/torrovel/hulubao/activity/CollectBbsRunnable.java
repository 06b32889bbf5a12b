/*
 * Sends a post's collect state to bbsStateUrl from a worker thread. The server's answer goes to
 * BbsInfoActivity's handler, which does all UI updates.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class CollectBbsRunnable implements Runnable {

	final BbsInfoActivity activity;
	
	CollectBbsRunnable(BbsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String url = Constant.bbsStateUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("nid", activity.bbsId);
		params.put("userid", UserUtil.currentUser.getUserId());
		String jsonResult = CommonUtil.postRequest(url, params);
		BaseHttpResult result = BaseHttpResult.parse(jsonResult);
		// Code "1000" becomes what 2 and "1001" becomes what 3, each carrying the server message.
		// Any other code sends nothing, so the screen gets no reply.
		if ("1000".equals(result.getCode())) {
			activity.handler.sendMessage(activity.handler.obtainMessage(2, result.getMsg()));
		} else if ("1001".equals(result.getCode())) {
			activity.handler.sendMessage(activity.handler.obtainMessage(3, result.getMsg()));
		}
	}

}
