/*
 * Fetches the current user's extended info and replaces UserUtil.currentUser with the updated
 * record. It then sends message 0 so the purchase screen shows the new balance.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.MyUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class UserInfoRefreshRunnable implements Runnable {
	
	final MarketInfoBuyActivity activity;
	
	UserInfoRefreshRunnable(MarketInfoBuyActivity activity){
		this.activity = activity;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public final void run() {
		String url = Constant.userExpandUrl;
		Map param = new HashMap();
		param.put("userid", UserUtil.currentUser.getUserId());
		// The user is replaced before the message goes out because the handler reads the balance
		// from UserUtil.currentUser.
		UserUtil.currentUser = UserUtil.updateCurrentUser(MyUtil.getUser(url, param));
		activity.handler.sendEmptyMessage(0);
	}
}
