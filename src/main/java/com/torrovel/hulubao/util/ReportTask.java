/*
 * Worker-thread task that posts the current user's id and the sid to Constant.addHistoryUrl,
 * ignoring the response.
 */
package com.torrovel.hulubao.util;

import com.torrovel.hulubao.common.Constant;

import java.util.HashMap;
import java.util.Map;

final class ReportTask implements Runnable {

	private final String value;

	ReportTask(String paramString) {
		super();
		value = paramString;
	}

	@Override
	public final void run() {
		String url = Constant.addHistoryUrl;
		Map<String, Object> nvps = new HashMap<String, Object>();
		// UserUtil.currentUser is read when the thread runs, not at construction, so it must still
		// be set then.
		nvps.put("userid", UserUtil.currentUser.getUserId());
		nvps.put("sid", value);
		CommonUtil.sendRequest(url, nvps);
	}

}
