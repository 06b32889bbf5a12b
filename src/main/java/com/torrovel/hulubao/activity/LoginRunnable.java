/*
 * Sends the account and password to the login URL, stores whatever UserUtil.fetchUser returns in
 * activity.user, then posts message 0.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class LoginRunnable implements Runnable {
	
	private final String account;
	private final String password;
	final BaoLogActivity activity;

	LoginRunnable(BaoLogActivity activity, String account, String password){
		this.activity = activity;
		this.account = account;
		this.password = password;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public final void run() {
		String url = Constant.userLoginUrl;
		Map param = new HashMap();
		param.put("account", account);
		param.put("password", password);
		activity.user = UserUtil.fetchUser(url, param);
		// The message carries no outcome; the receiver learns it only from activity.user.
		activity.handler.sendEmptyMessage(0);
	}
}
