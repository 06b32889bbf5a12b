/*
 * Deletes the whole list being edited by sending its id with the current user's id, then reports
 * the result to the edit screen's handler.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class DeleteListTask implements Runnable {
	DeleteListTask(final MyListEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final String url = Constant.deleteListUrl;
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", activity.listId);
		params.put("userid", UserUtil.currentUser.getUserId());
		final String response = CommonUtil.request(url, params);

		final BaseHttpResult result = BaseHttpResult.parse(response);
		boolean isSuccess = result.isSuccess();
		// Message 4 shows a toast and closes the edit screen; a failure reuses message 3, the same
		// error toast as batch deletion.
		if (isSuccess) {
			activity.handler.sendEmptyMessage(4);
			return;
		}
		final String msg = result.getMsg();
		activity.handler.sendMessage(activity.handler.obtainMessage(3, msg));
	}

	private final MyListEditActivity activity;
}
