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
		String s1 = MyUtil.getUser(s, map);
		UserUtil.currentUser = UserUtil.parseUserResponse(s1);
		activity.handler.sendEmptyMessage(0);
	}
}
