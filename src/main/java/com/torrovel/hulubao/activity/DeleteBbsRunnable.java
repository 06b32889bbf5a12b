/*
 * Deletes a post over the network and reports the outcome to the detail screen's handler as what
 * 101 for success or 102 for failure.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class DeleteBbsRunnable implements Runnable {

	final BbsInfoActivity activity;
	private final String bbsId;
	
	DeleteBbsRunnable(BbsInfoActivity activity, String bbsId) {
		this.activity = activity;
		this.bbsId = bbsId;
	}

	@Override
	public final void run() {
		String url = Constant.deleteBbsUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", bbsId);
		// Only the post id is sent; the raw response is parsed into a BaseHttpResult, and its
		// success flag picks the code.
		String jsonResult = CommonUtil.postRequest(url, params);
		BaseHttpResult result = BaseHttpResult.parse(jsonResult);
		if (result.isSuccess()) {
			activity.handler.sendEmptyMessage(101);
		} else {
			activity.handler.sendEmptyMessage(102);
		}
	}

}
