/*
 * Posts otherid, the logged-in user's id and state 1 to Constant.unFollowUrl, parses the reply and
 * reports the outcome through adapter.handler: 103 on success, 105 when the code is "1001", 104
 * otherwise.
 */
package com.torrovel.hulubao.adapter;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class FollowRunnable implements Runnable {
	final BbsListUserAdapter adapter;
	private final String userId;

	FollowRunnable(BbsListUserAdapter adapter, String userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public final void run() {
		String url = Constant.unFollowUrl;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("otherid", userId);
		// UserUtil.currentUser has to be set before run is called, or this line throws.
		map.put("userid", UserUtil.currentUser.getUserId());
		map.put("state", 1);
		String result = CommonUtil.request(url, map);
		BaseHttpResult httpResult = BaseHttpResult.parse(result);
		if (httpResult.isSuccess()) {
			adapter.handler.sendEmptyMessage(103);
		} else if ("1001".equals(httpResult.getCode())) {// 1001：按已关注处理
			adapter.handler.sendEmptyMessage(105);
		} else {
			adapter.handler.sendEmptyMessage(104);
		}
	}
}
