/*
 * Adds one story to one of the user's lists from a worker thread. run builds the userid, sid and
 * oid parameters, posts them with CommonUtil.request and parses the reply with BaseHttpResult. It
 * reports only through the activity's handler, so all UI work happens on that handler's thread.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to addStoryToListUrl. It reports 2 on success and 3 with the server message otherwise.
 */
final class AddStoryTask implements Runnable {
	AddStoryTask(final MyListActivity activity, final String listId) {
		this.activity = activity;
		this.listId = listId;
	}

	@Override
	public final void run() {
		final String url = Constant.addStoryToListUrl;
		final Map<String, Object> params = new HashMap<String, Object>();
		// UserUtil.currentUser is read with no null check, so this throws if no user is logged in.
		params.put("userid", UserUtil.currentUser.getUserId());
		// sid comes from the activity's storyId field. oid comes from the constructor argument.
		params.put("sid", activity.storyId);
		params.put("oid", listId);
		final String response = CommonUtil.request(url, params);

		final BaseHttpResult result = BaseHttpResult.parse(response);
		boolean isSuccess = result.isSuccess();
		if (isSuccess) {
			activity.handler.sendEmptyMessage(2);
			return;
		}
		final String msg = result.getMsg();
		activity.handler.sendMessage(activity.handler.obtainMessage(3, msg));
	}

	private final String listId;
	private final MyListActivity activity;
}
