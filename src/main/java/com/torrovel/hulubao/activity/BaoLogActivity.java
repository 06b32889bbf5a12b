/*
 * Login screen that offers phone and password login plus WeChat, Weibo and QQ sign-in. Phone login
 * runs LoginRunnable on a new thread. Weibo either reuses a stored token through startLoginTask or
 * authorizes through SsoHandler. WeChat sends an auth request, and WechatResultReceiver listens
 * for the WeChat login broadcast action. QQ logs in through Tencent with BaoLogQqLoginListener.
 * Worker results reach the UI through BaoLogHandler, which works from the user, isNew and
 * progressDialog fields.
 */
package com.torrovel.hulubao.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.PopUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;
import com.torrovel.hulubao.wxapi.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

public class BaoLogActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	
	private EditText phoneEdit;
	private EditText passwordEdit;
	TextView loginButton;
	private TextView registerButton;

	private TitleLayout titleLayout;
	private InputMethodManager inputManager;
	private ImageView wechatButton;
	ImageView weiboButton;
	ImageView qqButton;
	Oauth2AccessToken weiboToken;
	private AuthInfo weiboAuthInfo;
	private SsoHandler weiboSsoHandler;
	/**
	 * Public and static. Each WeChat click appends the current time in milliseconds to it, then
	 * sends it as the request's transaction.
	 */
	public static String wechatLoginTag = "wechat_login";
	private WechatResultReceiver loginReceiver;

	/**
	 * Created on the main thread. loginThirdParty sends it what=1 after a successful login and
	 * what=2 otherwise.
	 */
	Handler handler = new BaoLogHandler(this);

	User user;
	/**
	 * Comes from the isNew extra. It controls whether the back arrow shows and whether a finished
	 * registration also opens the home tab.
	 */
	boolean isNew;
	private Dialog progressDialog;

	String phoneModel;
	String phoneCode;
	String channel;

	private void showLoading(String text)
	{
		// Any dialog already showing is dismissed first, so progressDialog tracks at most one
		// loading dialog.
		dismissLoading();
    	progressDialog = PopUtil.showTipDialog(this, text);
	}
	
	final void dismissLoading()
	{
		// Does nothing when no dialog is showing. Clearing the field lets showLoading create a new
		// one.
		if (progressDialog != null && progressDialog.isShowing())
	    {
			progressDialog.dismiss();
			progressDialog = null;
	    }
	}

	/**
	 * Unlike MainActivity.goHome, this does not finish; onActivityResult calls finish itself.
	 */
	public final void goHome() {
		Intent intent = new Intent(this, HomeTabActivity.class);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * Sends a type "5" connect request with the device model, device code and channel read in
	 * onCreate.
	 */
	public final void loginThirdParty(String account, String accessToken, String uid)
	{
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("account", account);
			params.put("type", "5");
			params.put("appid", "YOUR_WECHAT_APP_ID");
			params.put("unionid", uid);
			params.put("access_token", accessToken);
			params.put("phonetype", phoneModel);
			params.put("phonecode", phoneCode);
			params.put("channel", channel);

			User user = UserUtil.fetchUser(Constant.userConnectUrl, params);
			// Success needs a non-null user whose code is "1000". Login info is saved and
			// currentUser set before message 1 is sent.
			if (user != null && "1000".equals(user.getCode())) {
				UserUtil.saveOpenLogin(this, account, accessToken, uid, "5");
				UserUtil.currentUser = user;
				handler.sendEmptyMessage(1);
				return;
			}
		} catch (Exception e) {
			
		}

		// Reached on any exception or any rejected result, so every call sends exactly one of
		// message 1 or message 2.
		handler.sendEmptyMessage(2);
	}

	/**
	 * Shows the loading dialog, then logs in on a LoginThread. Weibo passes type "3" with an empty
	 * unionId.
	 */
	public final void startLoginTask(String account, String accessToken, String unionId, String type)
	{
		showLoading("正在登录...");
		// LoginThread takes its arguments in a different order (account, type, unionId, token)
		// from this method's parameters.
		new LoginThread(this, account, type, unionId, accessToken).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// Request 10 is BaoRegActivity. A successful registration closes this screen, and when
			// isNew is set it opens home first.
			if (requestCode == 10) {
				if (isNew) goHome();
				finish();
			}
		}

		// Results are also passed to the Weibo SSO handler so its authorize callback can complete.
		// Nothing is forwarded when data is null.
		if (weiboSsoHandler != null && data != null) {
			weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.log_register) {
			Intent intent = new Intent(this, BaoRegActivity.class);
			startActivityForResult(intent, 10);
		}
		else if (id == R.id.log_login) {
			String account = phoneEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString();
			if (CommonUtil.checkPhone(this, account)) {
				// The password must be non-empty and at least 6 characters, so "12345" is
				// rejected.
				if (TextUtils.isEmpty(password)) {
					CommonUtil.showToast(this, "请输入密码");
				} else if (password.length() < 6) {
					CommonUtil.showToast(this, "密码不少于6位");
				} else {
					// Disabled so that a second tap cannot start another login while LoginRunnable
					// runs.
					loginButton.setClickable(false);
					showLoading("正在登录...");
					new Thread(new LoginRunnable(this, account, password)).start();
				}
			}
		}
		else if (id == R.id.log_wx_log) {
			inputManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
			// Checks by package name that the WeChat app is installed before sending the auth
			// request.
			if (CommonUtil.isAppInstalled(getApplicationContext(), "com.tencent.mm")) {
				showLoading("正在登录...");
				IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
				api.registerApp("YOUR_WECHAT_APP_ID");
				wechatLoginTag = wechatLoginTag + System.currentTimeMillis();
				SendAuth.Req req = new SendAuth.Req();
				req.transaction = wechatLoginTag;
				req.scope = "snsapi_userinfo";
				req.state = "hulubao";
				api.sendReq(req);
			} else {
				CommonUtil.showToast(this, "你还没有安装微信");
			}
		}
		else if (id == R.id.log_wb_log) {
			// Disabled on click. Nothing in this class enables it again.
			weiboButton.setClickable(false);
			inputManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
			weiboToken = AccessTokenKeeper.readAccessToken(this);
			// When the stored token passes weiboToken.isSessionValid(), it is reused for a type "3" login
			// instead of authorizing again.
			if (weiboToken.isSessionValid()) {
				this.startLoginTask(weiboToken.getUid(), weiboToken.getToken(), "", "3");
			} else {
				if (weiboSsoHandler != null) {
					// WeiboLoginListener receives the authorize outcome once onActivityResult
					// forwards the result to weiboSsoHandler.
					weiboSsoHandler.authorize(new WeiboLoginListener(this));
				}
			}
		}
		else if (id == R.id.log_qq_log) {
			qqButton.setClickable(false);
			inputManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
			Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
			// Any existing QQ session is logged out first, so login starts from a fresh session.
			if (mTencent != null && mTencent.isSessionValid()) {
				mTencent.logout(this);
			}
			if (mTencent != null && !mTencent.isSessionValid()) {
				mTencent.login(this, "all", new BaoLogQqLoginListener(this));
			}
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baolog);

		isNew = getIntent().getBooleanExtra("isNew", false);

		inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		titleLayout = (TitleLayout) findViewById(R.id.my_baolog_title);
		if (isNew) {
			titleLayout.setLeftImageVisible(false);
		} else {
			titleLayout.setLeftImageVisible(true);	
			titleLayout.setOnTitleClickListener(new BaoLogBackListener(this));
		}

		phoneEdit = (EditText) findViewById(R.id.log_phone);
		passwordEdit = (EditText) findViewById(R.id.log_password);

		loginButton = (TextView) findViewById(R.id.log_login);
		loginButton.setOnClickListener(this);

		registerButton = (TextView) findViewById(R.id.log_register);
		registerButton.setOnClickListener(this);
		registerButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registerButton.getPaint().setAntiAlias(true);// 抗锯齿

		wechatButton = (ImageView) findViewById(R.id.log_wx_log);
		weiboButton = (ImageView) findViewById(R.id.log_wb_log);
		qqButton = (ImageView) findViewById(R.id.log_qq_log);

		wechatButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);

		// Device model, device code and channel are read once here and sent with every login
		// request.
		phoneModel = Build.MODEL;
		phoneCode = CommonUtil.getPhoneCode(this);
		channel = CommonUtil.getChannel(this);

		weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html", "");
		// SsoHandler is built once from this AuthInfo, which carries the app key and redirect URL
		// used for Weibo OAuth.
		weiboSsoHandler = new SsoHandler(this, weiboAuthInfo);

		loginReceiver = new WechatResultReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.torrovel.hulubao.activity.account_weixin_login");
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(loginReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (loginReceiver != null) {
			unregisterReceiver(loginReceiver);
			loginReceiver = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard whenever the screen is left.
		inputManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
