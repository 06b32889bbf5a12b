/*
 * Logs in through a third-party account on its own thread. It builds the connect request from the
 * account, type and token together with the activity's device model, device id and channel. On
 * success it stores the user and sends message 0 to the home handler.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class HomeTabThirdLoginThread extends Thread {

	HomeTabThirdLoginThread(HomeTabActivity activity, String account,
			String type, String unionId, String accessToken) {
		this.activity = activity;
		this.account = account;
		this.type = type;
		this.unionId = unionId;
		this.accessToken = accessToken;
	}

	final HomeTabActivity activity;

	private final String account;

	private final String type;

	private final String unionId;

	private final String accessToken;

	@Override
	public final void run() {
		// Any exception during the request or parsing is caught and dropped, so a failed login
		// changes nothing and sends no message.
		try {
			String url = Constant.userConnectUrl;
			Map<String, Object> parameter = new HashMap<String, Object>();
			parameter.put("account", this.account);
			parameter.put("type", this.type);
			// The type chooses which app id is sent, and only type 5 also sends the union id. Any
			// other type sends no appid.
			if ("2".equals(this.type))
				parameter.put("appid", "YOUR_APP_ID_TYPE2");
			else if ("3".equals(this.type))
				parameter.put("appid", "YOUR_APP_ID_TYPE3");
			else if ("5".equals(this.type)) {
				parameter.put("appid", "YOUR_APP_ID_TYPE5");
				parameter.put("unionid", this.unionId);
			}
			parameter.put("access_token", this.accessToken);
			parameter.put("phonetype", this.activity.deviceModel);
			parameter.put("phonecode", this.activity.deviceId);
			parameter.put("channel", this.activity.channelId);

			// As in password login, currentUser changes only for a non-null user with code
			// "1000", and message 0 follows.
			User user = UserUtil.fetchUser(url, parameter);
			if ((user != null) && ("1000".equals(user.getCode()))) {
				UserUtil.currentUser = user;
				this.activity.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
		}
	}
}
