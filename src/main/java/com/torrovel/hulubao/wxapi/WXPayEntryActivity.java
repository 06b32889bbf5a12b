/*
 * Forwards a WeChat Pay result as the weixin_pay broadcast, carrying the SDK's errCode as an int
 * under weixin_code_key and errStr under weixin_msg_key.
 */
package com.torrovel.hulubao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat Pay returns its answer here; it is passed on as the weixin_pay broadcast that the pay
 * dialog's WeixinPayReceiver waits for.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, "");
		api.handleIntent(getIntent(), this);
		// Finishes whatever handleIntent returns, so this screen never stays open.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Other response types are dropped, and onReq ignores all requests.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Intent intent = new Intent("com.torrovel.hulubao.activity.weixin_pay");
			intent.putExtra("weixin_code_key", resp.errCode);
			intent.putExtra("weixin_msg_key", resp.errStr);
			sendBroadcast(intent);
		}
	}
}
