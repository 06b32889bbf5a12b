/*
 * Worker-thread task that posts the sid given at construction to Constant.storyPlayCountUrl and
 * ignores the response. Unlike ReportTask, it sends no user id, so it does not need a logged-in
 * user.
 */
package com.torrovel.hulubao.util;

import com.torrovel.hulubao.common.Constant;

import java.util.HashMap;
import java.util.Map;

final class NotifyTask implements Runnable {

	private final String value;

	NotifyTask(String paramString) {
		super();
		value = paramString;
	}

	@Override
	public final void run() {
		String url = Constant.storyPlayCountUrl;
		Map<String, Object> nvps = new HashMap<String, Object>();
		nvps.put("sid", value);
		CommonUtil.sendRequest(url, nvps);
	}

}
