/*
 * Logs in with an account and password. It posts them to the login endpoint and stores an accepted
 * user as the shared current user. It then sends message 0 so the home handler updates the badge.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class HomeTabLoginRunnable implements Runnable {
	HomeTabLoginRunnable(HomeTabActivity activity, String account,
			String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	/**
	 * The activity supplies the handler that receives message 0 after a successful login.
	 */
	final HomeTabActivity activity;

	private final String account;

	private final String password;

	@Override
	public final void run() {
		String url = Constant.userLoginUrl;
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("account", this.account);
		parameter.put("password", this.password);
		// Only a non-null user whose code is "1000" is kept; otherwise currentUser stays
		// and no message is sent.
		User user = UserUtil.fetchUser(url, parameter);
		if ((user != null) && ("1000".equals(user.getCode()))) {
			UserUtil.currentUser = user;
			this.activity.handler.sendEmptyMessage(0);
		}
	}
}
