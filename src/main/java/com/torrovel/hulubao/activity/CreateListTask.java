/*
 * Creates a named list for the signed-in user on the server off the UI thread, then tells
 * MyListActivity's handler the outcome.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class CreateListTask implements Runnable {
	CreateListTask(final MyListActivity activity, final String name) {
		this.activity = activity;
		this.listName = name;
	}

	@Override
	public final void run() {
		final String url = Constant.addMyListUrl;
		final Map<String, Object> params = new HashMap<String, Object>();
		// UserUtil.currentUser must be set before this runs, or getUserId throws here.
		params.put("userid", UserUtil.currentUser.getUserId());
		params.put("name", listName);

		final String response = CommonUtil.request(url, params);

		final BaseHttpResult result = BaseHttpResult.parse(response);
		boolean isSuccess = result.isSuccess();
		// Message 0 makes MyListHandler reload page 1 and show a success toast; message 1 carries
		// the server's text for a toast.
		if (isSuccess) {
			activity.handler.sendEmptyMessage(0);
			return;
		}
		final String msg = result.getMsg();
		activity.handler.sendMessage(activity.handler.obtainMessage(1, msg));
	}

	private final String listName;
	private final MyListActivity activity;
}
