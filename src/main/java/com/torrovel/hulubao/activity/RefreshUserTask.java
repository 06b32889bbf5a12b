/*
 * Refreshes the signed-in user's expanded profile from the server on a background thread and sets
 * UserUtil.currentUser to what updateCurrentUser returns; nothing is sent to the screen.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.MyUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class RefreshUserTask implements Runnable {
	RefreshUserTask(final MyInfoBabyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		final String url = Constant.userExpandUrl;
		final Map<String, Object> params = new HashMap<String, Object>();
		// currentUser must be non-null when this runs.
		params.put("userid", UserUtil.currentUser.getUserId());
		final User userResponse = MyUtil.getUser(url, params);
		final User user = UserUtil.updateCurrentUser(userResponse);
		UserUtil.currentUser = user;
	}

	private final MyInfoBabyActivity activity;
}
