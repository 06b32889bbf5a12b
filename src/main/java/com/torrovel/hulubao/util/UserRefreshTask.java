/*
 * Fetches the current user again from Constant.userExpandUrl and replaces UserUtil.currentUser
 * with the result. It then posts message 0 so that the pay dialog redraws its points text.
 */
package com.torrovel.hulubao.util;

import com.torrovel.hulubao.common.Constant;

import java.util.HashMap;
import java.util.Map;

final class UserRefreshTask implements Runnable {

	final PayDialogHelper helper;

	UserRefreshTask(PayDialogHelper helper2) {
		helper = helper2;
	}

	@Override
	public final void run() {
		String url = Constant.userExpandUrl;
		Map<String, Object> nvps = new HashMap<String, Object>();
		nvps.put("userid", UserUtil.currentUser.getUserId());
		// currentUser is replaced from this worker thread, so other threads may see either the old
		// or the new object.
		UserUtil.currentUser = UserUtil.updateCurrentUser(MyUtil.getUser(url, nvps));
		helper.handler.sendEmptyMessage(0);
	}

}
