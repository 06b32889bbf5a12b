/*
 * Receives WeChat's callback intent, lets the SDK dispatch it to onReq or onResp, and always
 * finishes. A login response becomes an account_weixin_login broadcast, and a successful share
 * whose transaction matches starts the share report.
 */
package com.torrovel.hulubao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torrovel.hulubao.util.ShareHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's answers come back here; each is passed on to the screen that waits for it, then this
 * screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// When handleIntent returns false the screen closes at once; otherwise onReq or onResp
		// closes it.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Login: BaoLogActivity's WechatResultReceiver reads the code, or wechat_error "1".
		if (resp instanceof SendAuth.Resp) {
			Intent intent = new Intent("com.torrovel.hulubao.activity.account_weixin_login");
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				intent.putExtra("wechat_code", ((SendAuth.Resp) resp).code);
			} else {
				intent.putExtra("wechat_error", "1");
			}
			sendBroadcast(intent);
		}
		// 分享：成功后上报分享，同QQ和微博
		if (resp instanceof SendMessageToWX.Resp) {
			// The transaction must equal ShareHelper.transactionPrefix exactly, so a failed or
			// cancelled share, or one from another transaction, is not reported.
			if (resp.errCode == BaseResp.ErrCode.ERR_OK && ShareHelper.transactionPrefix.equals(resp.transaction)) {
				new ShareHelper(this).reportShare();
			}
		}
		finish();
	}
}
