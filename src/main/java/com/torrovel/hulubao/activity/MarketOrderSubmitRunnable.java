/*
 * Submits a market order and reports through the activity's handler. On success the response info
 * goes out as the pay title in message 1, which MarketBuyHandler turns into a payment request. On
 * failure the server message goes out in message 2. It reads activity.market, activity.price and
 * UserUtil.currentUser, so all three must be set before it runs.
 */
package com.torrovel.hulubao.activity;

import android.text.TextUtils;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.BaseHttpResult;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

final class MarketOrderSubmitRunnable implements Runnable {
	
	final MarketInfoBuyActivity activity;
	private final int count;
	private final int money;
	private final String address;
	private final String buyName;
	private final String mobile;
	private final String couponCode;
	
	MarketOrderSubmitRunnable(MarketInfoBuyActivity activity, int count, int money, String mobile, 
			String buyName, String couponCode, String address){
		this.activity = activity;
		this.count = count;
		this.money = money;
		this.mobile = mobile;
		this.buyName = buyName;
		this.couponCode = couponCode;
		this.address = address;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public final void run() {
		String url = Constant.addOrderUrl;
		Map param = new HashMap();
		// These fields are always sent, with count and money as integers.
		param.put("pid", activity.market.getMarketCode());
		param.put("userid", UserUtil.currentUser.getUserId());
		param.put("mcount", count);
		param.put("priceid", activity.price.getId());
		param.put("money", money);
		param.put("mobile", mobile);
		// Optional fields are left out of the request when null or empty rather than sent blank.
		if(!TextUtils.isEmpty(buyName)){
			param.put("buyname", buyName); //buyname
		}
		if(!TextUtils.isEmpty(couponCode)){
			param.put("code", couponCode); //couponCode
		}
		if(!TextUtils.isEmpty(address)){
			param.put("address", address); //address
		}
		String result = CommonUtil.request(url, param);
		BaseHttpResult hr = BaseHttpResult.parse(result);
		if(hr.isSuccess()){
			String payTitle = hr.getInfo();
			activity.handler.sendMessage(activity.handler.obtainMessage(1, payTitle));
		} else {
			activity.handler.sendMessage(activity.handler.obtainMessage(2, hr.getMsg()));
		}
	}
}
