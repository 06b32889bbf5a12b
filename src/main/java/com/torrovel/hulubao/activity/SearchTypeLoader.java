/*
 * Requests keyword tags for the activity's contentType from the keyword URL. It parses the
 * response, adds the tags to the activity, then sends message 0 so they are shown on the handler's
 * thread.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class SearchTypeLoader implements Runnable {

	final SearchActivity activity;

	SearchTypeLoader(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String url = Constant.keywordUrl;

		Map<String, Object> params = new HashMap<String, Object>();
		// Sends the content type number, for example 0 for stories, as the "type" parameter.
		params.put("type", activity.contentType);
		
		String content = CommonUtil.requestData(url, params);
		SearchActivity.addTags(activity, activity.parseTags(content));

		activity.handler.sendEmptyMessage(0);
	}
}
