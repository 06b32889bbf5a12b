/*
 * Drives a bottom pay dialog and the payment flow behind it. showPayDialog or setPayInfo stores
 * the price and order id; a row click then makes PayDialogClickListener call checkPayStatus for
 * points or requestPayment for Alipay or WeChat. Each of these starts a worker thread that reads
 * this helper's fields. PayRequestTask continues through startAliPay or startWeixinPay. Outcomes
 * arrive as handler messages, which PayDialogHandler turns into dialog changes and PayCallback
 * calls. The fields are shared with the worker threads, so they must be set before a payment
 * starts.
 */
package com.torrovel.hulubao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alipay.sdk.pay.AliPayUtil;
import com.torrovel.hulubao.R;
import com.torrovel.hulubao.bean.PayBean;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

public final class PayDialogHelper {

	Activity activity;
	/**
	 * Dialog style: 1, 2 and 3 show the Alipay and WeChat rows, and 4 shows only the points row.
	 * Other values change no row visibility.
	 */
	int payType;
	String money;
	String payId;
	String body;
	String objId;
	PayCallback callback;
	/**
	 * Non-null only while a WeChat payment waits for its broadcast; unregisterWeixinReceiver
	 * clears it.
	 */
	WeixinPayReceiver weixinReceiver;
	/**
	 * Tip dialog shown while waiting; only handler messages 2 and 20 create or dismiss it.
	 */
	Dialog loadingDialog;
	AlertDialog dialog;
	AlertDialog pointsDialog;
	/**
	 * Built with the helper, so it is bound to the looper of the thread that constructs the
	 * helper. The worker tasks post to it to reach that thread.
	 */
	Handler handler = new PayDialogHandler(this);
	
	private View.OnClickListener payClickListener = new PayDialogClickListener(this);

	public PayDialogHelper(Activity context, int style, String title) {
		activity = context;
		payType = style;
		body = title;
	}

	/**
	 * Joins the pairs in list order as name=value& and appends key=, then uppercases the string
	 * returned by MD5.getMessageDigest. For pairs (a,1),(b,2), the digested text starts
	 * "a=1&b=2&key=". The pairs are not sorted, so the caller adds them already in name order.
	 */
	private static String signParams(List<NameValuePair> nvps) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nvps.size(); i++) {
			sb.append(nvps.get(i).getName());
			sb.append('=');
			sb.append(nvps.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("");
		String temp = "orion:" + sb.toString();
		String res = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		Log.e("WechatPayUtil", "orion:" + res);
		return res;
	}

	/**
	 * Accepts null and dismisses only a showing dialog, so it can be called on any dialog field at
	 * any time.
	 */
	public static void dismissDialog(Dialog dialog2) {
		if (dialog2 != null && dialog2.isShowing()) {
			dialog2.dismiss();
		}
	}

	/**
	 * Called from PayRequestTask's worker thread. It checks that WeChat is installed and supports
	 * the API, then copies the server's prepay fields into a PayReq. It shows the loading tip with
	 * message 20 and true, and registers a WeixinPayReceiver before sending the request; that
	 * receiver reports the outcome.
	 */
	static void startWeixinPay(PayDialogHelper helper, PayBean payBean) {
		IWXAPI api = WXAPIFactory.createWXAPI(helper.activity, "");
		if (!api.isWXAppInstalled()) {
			CommonUtil.showToast(helper.activity, "你还没有安装微信");
		} else if (!api.isWXAppSupportAPI()) {
			CommonUtil.showToast(helper.activity, "你安装的微信版本不支持付款功能");
		} else {
			PayReq req = new PayReq();
			req.appId = payBean.getAppId();
			req.partnerId = payBean.getPartnerId();
			req.prepayId = payBean.getPrepayId();
			req.packageValue = payBean.getPackageName();
			req.nonceStr = payBean.getNonceStr();
			req.timeStamp = payBean.getTimeStamp();
			req.sign = payBean.getSign();
			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			signParams.add(new BasicNameValuePair("appid", req.appId));
			signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
			signParams.add(new BasicNameValuePair("package", req.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
			signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
			signParams(signParams);
			helper.handler.sendMessage(helper.handler.obtainMessage(20, Boolean.valueOf(true)));
			helper.weixinReceiver = new WeixinPayReceiver(helper);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.torrovel.hulubao.activity.weixin_pay");
			// The receiver is registered before sendReq so that the result broadcast has a
			// listener. Message 1 or -1 unregisters it.
			helper.activity.registerReceiver(helper.weixinReceiver, filter);
			api.registerApp("");
			String msgApi = "sendReq:" + api.sendReq(req);
		}
	}

	/**
	 * Builds a string from an AliPayUtil call on user id, body, order number and money. It appends
	 * the URL-encoded result of a second call on that string as &sign="..."&, followed by a third
	 * call's output, and runs AlipayTask on a new thread. If the activity or the current user is
	 * null, nothing happens and no callback fires.
	 */
	static void startAliPay(PayDialogHelper helper, String orderNo) {
		if (null != helper.activity && null != UserUtil.currentUser) {
			String orderInfo = AliPayUtil.a(UserUtil.currentUser.getUserId(), "" + helper.body,
					helper.body, orderNo, helper.money);
			String signStr = AliPayUtil.a(orderInfo);
			try {
				// UTF-8 is a required charset, so the catch is not expected to run.
				signStr = URLEncoder.encode(signStr, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			final String payInfo = orderInfo + "&sign=\"" + signStr + "\"&" + AliPayUtil.a();
			new Thread(new AlipayTask(helper, payInfo)).start();
		}
	}

	/**
	 * The null check makes repeated calls harmless. Clearing the field stops a second
	 * unregisterReceiver on the same receiver, which would throw.
	 */
	static void unregisterWeixinReceiver(PayDialogHelper helper) {
		if (null != helper.weixinReceiver) {
			helper.activity.unregisterReceiver(helper.weixinReceiver);
			helper.weixinReceiver = null;
		}
	}

	/**
	 * Stores the price and ids for the worker tasks and replaces any open pay dialog with a new
	 * non-cancelable one. The new dialog is laid out full width at the bottom of the screen.
	 */
	public final AlertDialog showPayDialog(String price, String orderId, String objectId) {
		money = price;
		payId = orderId;
		objId = objectId;
		dismissDialog(dialog);
		dialog = new AlertDialog.Builder(activity).create();
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setGravity(Gravity.BOTTOM);
		// The content is set after show(), because the AlertDialog installs its own layout on
		// first show and would replace content set earlier.
		window.setContentView(R.layout.dialog_pay);
		window.findViewById(R.id.pay_exit_icon).setOnClickListener(new DismissClickListener(this));
		RelativeLayout layoutPointsPay = (RelativeLayout) window.findViewById(R.id.pay_item_points);
		RelativeLayout layoutAliPay = (RelativeLayout) window.findViewById(R.id.pay_item_alipay);
		RelativeLayout layoutWechatPay = (RelativeLayout) window.findViewById(R.id.pay_item_wechat);
		layoutPointsPay.setOnClickListener(payClickListener);
		layoutAliPay.setOnClickListener(payClickListener);
		layoutWechatPay.setOnClickListener(payClickListener);
		if (1 == payType || 2 == payType || 3 == payType) {
			layoutPointsPay.setVisibility(View.GONE);
			layoutAliPay.setVisibility(View.VISIBLE);
			layoutWechatPay.setVisibility(View.VISIBLE);
		} else if (4 == payType) {
			layoutPointsPay.setVisibility(View.VISIBLE);
			layoutAliPay.setVisibility(View.GONE);
			layoutWechatPay.setVisibility(View.GONE);
			// For points payment, the current user is refreshed in the background so that message
			// 0 can redraw the points count.
			if (null != UserUtil.currentUser) {
				new Thread(new UserRefreshTask(this)).start();
			}
		}
		return dialog;
	}

	/**
	 * Needs a logged-in user and a non-empty payId from showPayDialog or setPayInfo; otherwise
	 * nothing runs and no callback fires.
	 */
	public final void checkPayStatus() {
		if (null != UserUtil.currentUser && !TextUtils.isEmpty(payId)) {
			new Thread(new PayStatusTask(this)).start();
		}
	}

	public final void setCallback(PayCallback payCallback) {
		callback = payCallback;
	}

	/**
	 * payChannel is sent to the server as paytype and also selects the Alipay or WeChat path in
	 * PayRequestTask.
	 */
	public final void requestPayment(String payChannel) {
		if (null != UserUtil.currentUser) {
			new Thread(new PayRequestTask(this, payChannel)).start();
		}
	}

	/**
	 * Sets the amount and order id without opening a dialog, for callers that start checkPayStatus
	 * or requestPayment directly.
	 */
	public final void setPayInfo(String price, String orderId) {
		money = price;
		payId = orderId;
	}
}
