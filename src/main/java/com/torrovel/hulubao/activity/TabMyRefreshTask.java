/*
 * Re-fetches the logged-in user's extended profile by user id and replaces UserUtil.currentUser
 * with the result of updateCurrentUser. It then sends message 0 so the My tab redraws.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.MyUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class TabMyRefreshTask implements Runnable {

	final TabMyFm fragment;

	TabMyRefreshTask(TabMyFm fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		String url = Constant.userExpandUrl;
		
		Map<String, Object> params = new HashMap<String, Object>();
		// UserUtil.currentUser must be non-null here, otherwise this line throws
		// NullPointerException.
		params.put("userid", UserUtil.currentUser.getUserId());

		UserUtil.currentUser = UserUtil.updateCurrentUser(MyUtil.getUser(url, params));
		fragment.handler.sendEmptyMessage(0);
	}
}
