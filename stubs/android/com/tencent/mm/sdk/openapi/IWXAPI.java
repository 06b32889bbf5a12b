// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's link to WeChat, made by WXAPIFactory. */
public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	/** Hands the request to WeChat; the answer comes to the app's wxapi entry activity. */
	boolean sendReq(BaseReq req);

	/** Reads WeChat's answer from an entry activity's intent and gives it to the handler. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
