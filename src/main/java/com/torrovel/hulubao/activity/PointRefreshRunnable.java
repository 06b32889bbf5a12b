/*
 * Refetches the current user's expanded profile by user id, replaces UserUtil.currentUser with the
 * updated user, then sends 0 to the activity's handler so the points can be redrawn.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.MyUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class PointRefreshRunnable implements Runnable
{
	final MyPointActivity activity;

	PointRefreshRunnable(MyPointActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		String s = Constant.userExpandUrl;
		Map map = new HashMap();
		map.put("userid", UserUtil.currentUser.getUserId());
		UserUtil.currentUser = UserUtil.updateCurrentUser(MyUtil.getUser(s, map));
		activity.handler.sendEmptyMessage(0);
	}
}
