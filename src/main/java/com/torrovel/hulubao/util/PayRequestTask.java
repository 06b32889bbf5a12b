/*
 * Registers a payment with the server at Constant.addPayLogUrl. On a successful reply, it passes
 * the returned order data to the helper's Alipay or WeChat start method.
 */
package com.torrovel.hulubao.util;

import android.text.TextUtils;

import com.torrovel.hulubao.bean.PayBean;
import com.torrovel.hulubao.common.Constant;

import java.util.HashMap;
import java.util.Map;

final class PayRequestTask implements Runnable {

	final PayDialogHelper helper;
	private final String payType;

	PayRequestTask(PayDialogHelper helper2, String paymentType) {
		helper = helper2;
		payType = paymentType;
	}

	@Override
	public final void run() {
		String url = Constant.addPayLogUrl;
		Map<String, Object> nvps = new HashMap<String, Object>();
		nvps.put("userid", UserUtil.currentUser.getUserId());
		nvps.put("phonetype", "0");
		nvps.put("paytype", payType);
		nvps.put("money", helper.money);
		nvps.put("body", helper.body);
		// objid and exorderno are sent only when set, so a payment without them leaves those keys
		// out.
		if (!TextUtils.isEmpty(helper.objId)) {
			nvps.put("objid", helper.objId);
		}
		if (!TextUtils.isEmpty(helper.payId)) {
			nvps.put("exorderno", helper.payId);
		}
		BaseHttpResult res = BaseHttpResult.parse(CommonUtil.sendRequest(url, nvps));
		if (res.isSuccess()) {
			PayBean payBean = PayBean.fromJson(res.getInfo());
			// The Alipay path needs a non-empty order number in the reply. A WeChat channel goes
			// to startWeixinPay for any successful reply. A failed reply posts no message, so no
			// callback runs.
			if (!TextUtils.isEmpty(payBean.getExOrderNo()) && ("zfbapp".equals(payType) || "zfbappxn".equals(payType) || "".equals(payType))) {
				PayDialogHelper.startAliPay(helper, payBean.getExOrderNo());
			} else if ("wxapp".equals(payType) || "wxappxn".equals(payType) || "".equals(payType)) {
				PayDialogHelper.startWeixinPay(helper, payBean);
			}
		}
	}
}
