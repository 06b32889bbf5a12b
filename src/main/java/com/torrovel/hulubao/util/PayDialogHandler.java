/*
 * Applies the results of PayDialogHelper's worker tasks and receivers on the handler's thread,
 * chosen by msg.what. Message 0 redraws the points text and 2 and 20 show or hide the loading tip.
 * Message 1 ends a payment with success, -1 ends it with failure, and -2 shows a points prompt.
 */
package com.torrovel.hulubao.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.torrovel.hulubao.R;

final class PayDialogHandler extends Handler {

	final PayDialogHelper helper;

	PayDialogHandler(PayDialogHelper helper2) {
		helper = helper2;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (null != helper.dialog) {
				((TextView) helper.dialog.getWindow().findViewById(R.id.account_points_count)).setText("" + UserUtil.currentUser.getPoints() + ")");
			}
		} else if (msg.what == 1) {
			// Both success and failure unregister the WeChat receiver first, so a later broadcast
			// cannot report again. Success also hides the loading tip by posting message 2 with
			// false.
			PayDialogHelper.unregisterWeixinReceiver(helper);
			helper.handler.sendMessage(helper.handler.obtainMessage(2, Boolean.valueOf(false)));
			if (helper.callback != null) {
				helper.callback.onPaySuccess();
			}
		} else if (msg.what == -1) {
			PayDialogHelper.unregisterWeixinReceiver(helper);
			if (helper.callback != null) {
				helper.callback.onPayFailed();
			}
		} else if (msg.what == 2) {
			// A true flag replaces any existing loading dialog with a new tip dialog, so only one
			// is tracked at a time; false only hides it.
			if (((Boolean) msg.obj).booleanValue()) {
				PayDialogHelper.dismissDialog(helper.loadingDialog);
				helper.loadingDialog = PopUtil.showTipDialog(helper.activity, "");
			} else {
				PayDialogHelper.dismissDialog(helper.loadingDialog);
			}
		} else if (msg.what == -2) {
			// obj holds the server message from PayStatusTask. The new dialog is stored in
			// pointsDialog so that PointsClickListener can dismiss it.
			String info = (String) msg.obj;
			helper.pointsDialog = PopUtil.showConfirmDialog(helper.activity, new PointsClickListener(this),
					info, "赶快去获取更多积分来兑换吧～", "", "如何获取积分");
		} else if (msg.what == 20) {
			if (((Boolean) msg.obj).booleanValue()) {
				PayDialogHelper.dismissDialog(helper.loadingDialog);
				helper.loadingDialog = PopUtil.showTipDialog(helper.activity, "");
			} else {
				PayDialogHelper.dismissDialog(helper.loadingDialog);
			}
		}
	}

}
