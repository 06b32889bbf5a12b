// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi). WeChat sign-in, share and pay are
// not rebuilt: each request is answered "cancelled" unless a test has set another answer.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	private static final String WECHAT_PACKAGE = "com.tencent.mm";
	// extras of the intent that carries an answer to <app package>.wxapi.WXEntryActivity / WXPayEntryActivity
	private static final String EXTRA_TYPE = "wxapi_resp_type";
	private static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
	private static final String EXTRA_TRANSACTION = "wxapi_resp_transaction";
	private static final String EXTRA_CODE = "wxapi_resp_code";
	private static final String EXTRA_STATE = "wxapi_resp_state";

	private static String testAuthCode;
	private static int testShareErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
	private static int testPayErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

	/** For tests: sign-in answers ERR_OK with this code; null restores "cancelled". */
	public static void setTestAuthCode(String code) {
		testAuthCode = code;
	}

	/** For tests: the errCode share requests are answered with (0 = shared, default -2 = cancelled). */
	public static void setTestShareErrCode(int errCode) {
		testShareErrCode = errCode;
	}

	/** For tests: the errCode pay requests are answered with (0 = paid, default -2 = cancelled). */
	public static void setTestPayErrCode(int errCode) {
		testPayErrCode = errCode;
	}

	/**
	 * Both overloads ignore appId and checkSignature. In the WeChat SDK, by contrast, the api is
	 * made for that app id and, with checkSignature, verifies WeChat's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context);
	}

	private static final class Api implements IWXAPI {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean isWXAppSupportAPI() {
			// This only checks that the WeChat package is installed. The WeChat SDK also compares
			// the installed WeChat's supported API level.
			return isWXAppInstalled();
		}

		/** Without WeChat nothing is sent; else the answer starts the app's entry activity. */
		@Override
		public boolean sendReq(BaseReq req) {
			if (!isWXAppInstalled()) {
				return false;
			}
			String entry = ".wxapi.WXEntryActivity";
			Intent intent = new Intent();
			if (req instanceof SendAuth.Req) {
				intent.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_SENDAUTH);
				intent.putExtra(EXTRA_ERR_CODE, testAuthCode != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
				intent.putExtra(EXTRA_CODE, testAuthCode);
				intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
			} else if (req instanceof PayReq) {
				entry = ".wxapi.WXPayEntryActivity";
				intent.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
				intent.putExtra(EXTRA_ERR_CODE, testPayErrCode);
			} else if (req instanceof SendMessageToWX.Req) {
				intent.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
				intent.putExtra(EXTRA_ERR_CODE, testShareErrCode);
			} else {
				return false;
			}
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				context.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			BaseResp resp;
			switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
			case ConstantsAPI.COMMAND_SENDAUTH:
				SendAuth.Resp authResp = new SendAuth.Resp();
				authResp.code = intent.getStringExtra(EXTRA_CODE);
				authResp.state = intent.getStringExtra(EXTRA_STATE);
				resp = authResp;
				break;
			case ConstantsAPI.COMMAND_PAY_BY_WX:
				resp = new PayResp();
				break;
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				resp = new SendMessageToWX.Resp();
				break;
			default:
				return false;
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
