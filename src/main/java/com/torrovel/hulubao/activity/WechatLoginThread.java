/*
 * Exchanges a WeChat authorization code for an access token at the OAuth endpoint. It reads
 * access_token, openid and unionid from the JSON reply, each defaulting to empty, and passes them
 * to the login activity.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.util.CommonUtil;

import org.json.JSONObject;

/**
 * 微信登录请求线程
 */
final class WechatLoginThread extends Thread {
	final BaoLogActivity activity;
	private String code;



	public WechatLoginThread(BaoLogActivity activity, String code)
	{
		super();
		this.activity = activity;
		this.code = code;
	}

	@Override
	public final void run() {
		super.run();
		String wechatLoginUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET" +
		        		"&code=" + code + "&grant_type=authorization_code";
		String response = CommonUtil.httpGet(wechatLoginUrl, "");
		try {
			JSONObject json = new JSONObject(response);
			String access_token = CommonUtil.getJsonString(json, "access_token", "");
			String openid = CommonUtil.getJsonString(json, "openid", "");
			String unionid = CommonUtil.getJsonString(json, "unionid", "");
			// loginThirdParty is called from this worker thread, not the main thread; if the reply
			// cannot be parsed, nothing further happens.
			activity.loginThirdParty(openid, access_token, unionid);
		} catch (Exception e) {

		}
	}
}
