/*
 * Posts the selected story ids to the delete endpoint off the UI thread and reports the outcome to
 * the list edit screen through its handler.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class BatchDeleteTask implements Runnable {
	BatchDeleteTask(final MyListEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final String url = Constant.deleteStoryListUrl;
		final Map<String, Object> params = new HashMap<String, Object>();
		// The ids are the comma-joined string that SelectedIdsCallback builds, e.g. "7,9".
		params.put("ids", activity.selectedIds);
		final String response = CommonUtil.request(url, params);

		final BaseHttpResult result = BaseHttpResult.parse(response);
		boolean isSuccess = result.isSuccess();
		// Message 2 clears the selection and reloads the list; message 3 carries the server's
		// message for a toast.
		if (isSuccess) {
			activity.handler.sendEmptyMessage(2);
			return;
		}
		final String msg = result.getMsg();
		activity.handler.sendMessage(activity.handler.obtainMessage(3, msg));
	}

	private final MyListEditActivity activity;
}
