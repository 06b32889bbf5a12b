/*
 * Posts the current user's id to the clean-history endpoint on whatever thread runs it, then
 * reports to the activity's handler: message 0 on a successful result, 1 otherwise.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class ClearHistoryRunnable implements Runnable
{
	final MyStoryHisActivity activity;

	ClearHistoryRunnable(MyStoryHisActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		String url = Constant.cleanHistoryUrl;
		Map map = new HashMap();
		// Needs a logged-in user, since UserUtil.currentUser is read here without a null check.
		map.put("userid", UserUtil.currentUser.getUserId());
		String response = CommonUtil.httpPost(url, map);
		if(BaseHttpResult.parse(response).isSuccess())
			activity.handler.sendEmptyMessage(0);
		else
			activity.handler.sendEmptyMessage(1);
	}
}
