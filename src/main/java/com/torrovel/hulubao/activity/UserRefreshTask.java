/*
 * Re-fetches the logged-in user's extended profile for the wallet screen and replaces
 * UserUtil.currentUser with the result of updateCurrentUser. It then sends message 0 to the wallet
 * activity's handler.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.MyUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class UserRefreshTask implements Runnable {

	final MyWalletActivity activity;

	UserRefreshTask(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String url = Constant.userExpandUrl;
		
		Map<String, Object> params = new HashMap<String, Object>();
		// UserUtil.currentUser must be non-null here, otherwise this line throws
		// NullPointerException.
		params.put("userid", UserUtil.currentUser.getUserId());
		
		UserUtil.currentUser = UserUtil.updateCurrentUser(MyUtil.getUser(url, params));
		activity.handler.sendEmptyMessage(0);
	}
}
