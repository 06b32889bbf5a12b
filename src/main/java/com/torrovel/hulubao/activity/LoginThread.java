/*
 * Signs in through an external account on a background thread. It posts the account, token, device
 * details and, for some login types, an app id to the connect endpoint, then saves the login and
 * sets the current user.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class LoginThread extends Thread {
	LoginThread(final BaoLogActivity activity, final String account, final String type, final String unionId, final String accessToken) {
		this.activity = activity;
		this.account = account;
		this.type = type;
		this.unionId = unionId;
		this.accessToken = accessToken;
	}

	@Override
	public final void run() {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("account", account);
			params.put("type", type);
			// Types 2, 3 and 5 each add their own appid, and only type 5 also sends the unionid;
			// other types send neither.
			if ("2".equals(type)) {
				params.put("appid", "YOUR_APP_ID_TYPE_2");
			}else if ("3".equals(type)) {
				params.put("appid", "YOUR_APP_ID_TYPE_3");
			}else if ("5".equals(type)) {
				params.put("appid", "YOUR_WECHAT_APP_ID");
				params.put("unionid", unionId);
			}
			params.put("access_token", accessToken);
			params.put("phonetype", activity.phoneModel);
			params.put("phonecode", activity.phoneCode);
			params.put("channel", activity.channel);
			User user = UserUtil.fetchUser(Constant.userConnectUrl, params);
			// Only code "1000" counts as success; the login is saved and the user set before
			// message 1 is sent, so the handler already sees them.
			if (user != null && "1000".equals(user.getCode())) {
				UserUtil.saveOpenLogin(activity, account, accessToken, unionId, type);
				UserUtil.currentUser = user;
				activity.handler.sendEmptyMessage(1);
				return;
			}
		} catch (Exception e) {
		}
		// A null user, another code or any exception ends here with message 2.
		activity.handler.sendEmptyMessage(2);
	}

	private final String account;
	private final String accessToken;
	private final String unionId;
	private final String type;
	private final BaoLogActivity activity;
}
