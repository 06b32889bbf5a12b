/*
 * Registration screen that checks the phone, verification code and password, then runs
 * RegisterRunnable on a new thread; RegResultHandler receives the outcome. SendCodeListener
 * handles the verify button, whose countdown starts from MyApplication.verifyCountdown.
 * BaoLogActivity opens this screen with request code 10.
 */
package com.torrovel.hulubao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torrovel.hulubao.MyApplication;
import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.webview.CommViewActivity;
import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.view.OnVerifyClickListener;
import com.torrovel.hulubao.view.TitleLayout;
import com.torrovel.hulubao.view.VerifyTextButton;

import java.util.Timer;

public class BaoRegActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	
	EditText phoneEdit;
	private EditText passwordEdit;
	private EditText verifyCodeEdit;
	private TextView agreementLink;
	TextView registerButton;
	InputMethodManager inputManager;
	Handler handler = new RegResultHandler(this);
	User user;

	String phoneModel;
	String phoneCode;
	String channel;

	VerifyTextButton verifyButton;
	boolean counting;
	/**
	 * Set while a code request is running. onDestroy cancels it with cancel(true), which may
	 * interrupt its thread.
	 */
	SendCodeTask countdownTask;

	private OnVerifyClickListener verifyListener = new SendCodeListener(this);

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.reg_register) {
			String account = phoneEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString();
			String code = verifyCodeEdit.getText().toString();
			if (CommonUtil.checkPhone(this, account)) {
				// Checks run in the order code, then password, and only the first failure is
				// toasted. A code shorter than 5 characters (e.g. "1234") or a password shorter
				// than 6 is rejected.
				if (TextUtils.isEmpty(code)) {
					showToast("请输入验证码");
				} else if (code.length() < 5) {
					CommonUtil.showToast(this, "请输入正确的验证码");
				} else if (TextUtils.isEmpty(password)) {
					CommonUtil.showToast(this, "请输入密码");
				} else if (password.length() < 6) {
					CommonUtil.showToast(this, "密码不少于6位");
				} else {
					// Disabled so that one tap sends one registration. The phone number is
					// trimmed, but the password and code are not.
					registerButton.setClickable(false);
					new Thread(new RegisterRunnable(this, account, password, code)).start();
				}
			}
		}
		else if (id == R.id.log_register) {
			Intent intent = new Intent();
			intent.setClass(this, CommViewActivity.class);
			intent.putExtra("extra_title", "葫芦宝用户协议");
			intent.putExtra("extra_url", Constant.webBaseUrl + "agreement.html");
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoreg);

		inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.my_baolog_title);
		initTitle(titleLayout);

		verifyCodeEdit = (EditText) findViewById(R.id.reg_verifycode);
		phoneEdit = (EditText) findViewById(R.id.log_phone);
		passwordEdit = (EditText) findViewById(R.id.log_password);

		verifyButton = (VerifyTextButton) findViewById(R.id.reg_verify);
		verifyButton.setOnVerifyClickListener(verifyListener);
		// Resumes the countdown from the shared static value, which starts at 0.
		verifyButton.startCountdown(MyApplication.verifyCountdown);

		registerButton = (TextView) findViewById(R.id.reg_register);
		registerButton.setOnClickListener(this);

		agreementLink = (TextView) findViewById(R.id.log_register);
		agreementLink.setOnClickListener(this);

		phoneModel = Build.MODEL;
		phoneCode = CommonUtil.getPhoneCode(this);
		channel = CommonUtil.getChannel(this);

		Timer timer = new Timer();
		// ShowKeyboardTask runs once after 299 ms on the Timer's background thread.
		timer.schedule(new ShowKeyboardTask(this), 299);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (countdownTask != null) {
			countdownTask.cancel(true);
			countdownTask = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		inputManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
