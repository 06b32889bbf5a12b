/*
 * Looks up a coupon code for the current market and reports through the activity's handler:
 * message 11 once the discount and its name are stored, message 12 on any failure.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class CouponQueryRunnable implements Runnable {
	
	final MarketInfoBuyActivity activity;
	private final String code;
	
	CouponQueryRunnable(MarketInfoBuyActivity activity, String code){
		this.activity = activity;
		this.code = code;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public final void run() {
		String url = Constant.favUrl;
		Map param = new HashMap();
		param.put("code", code);
		param.put("pid", activity.market.getMarketCode());
		String result = CommonUtil.request(url, param);
		BaseHttpResult hr = BaseHttpResult.parse(result);
		if(hr.isSuccess()){
			try {
				JSONObject obj = new JSONObject(hr.getInfo());
				// count is in hundredths, so 250 becomes a discount of 2.5; both fields are set
				// before message 11 because the handler reads them.
				activity.discount = obj.getInt("count") / 100d;
				activity.extraInfo = obj.getString("codename");
				activity.handler.sendEmptyMessage(11);
				return;
			} catch(Exception e){
			}
		}
		// A failed request, a missing key or a non-JSON info string all end here.
		activity.handler.sendEmptyMessage(12);
		
	}
}
