/*
 * Collects the market item shown by MarketInfoActivity. run posts the activity's pid as nid, type
 * "1" and the user id to collectNoteUrl through CommonUtil.request. It parses the reply with
 * BaseHttpResult and leaves all UI work to the activity's handler.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs off the UI thread. Needs a logged-in user, since currentUser is dereferenced directly.
 */
final class MarketCollectRunnable implements Runnable {
    
	final MarketInfoActivity activity;
	
	MarketCollectRunnable(MarketInfoActivity activity){
        this.activity = activity;
    }
	
    @SuppressWarnings("rawtypes")
	@Override
	public final void run() {
		String url = Constant.collectNoteUrl;
		// The map is raw, hence the rawtypes suppression. Values go in as Objects, and type is
		// sent as the string "1" rather than a number.
		Map param = new HashMap();
		param.put("nid", activity.pid);
		param.put("type", "1");
		param.put("userid", UserUtil.currentUser.getUserId());
		String result = CommonUtil.request(url, param);
		BaseHttpResult hr = BaseHttpResult.parse(result);
		// Code "1000" sends message 2 and "1001" sends message 3. Any other code sends nothing, so
		// the screen is left unchanged.
		if("1000".equals(hr.getCode())){
			activity.handler.sendMessage(activity.handler.obtainMessage(2, hr.getMsg()));
		} else if("1001".equals(hr.getCode())){
			activity.handler.sendMessage(activity.handler.obtainMessage(3, hr.getMsg()));
		}
	}
}
