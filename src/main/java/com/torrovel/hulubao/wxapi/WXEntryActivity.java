package com.torrovel.hulubao.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.torrovel.hulubao.util.ShareHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Where WeChat answers the app's requests.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 分享：成功后上报分享，同QQ和微博
		if (resp instanceof SendMessageToWX.Resp) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK && ShareHelper.transactionPrefix.equals(resp.transaction)) {
				new ShareHelper(this).reportShare();
			}
			finish();
		}
	}
}
