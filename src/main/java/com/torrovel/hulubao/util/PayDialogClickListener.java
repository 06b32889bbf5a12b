/*
 * Routes a click on one of the pay dialog's rows to the helper after first closing the dialog.
 */
package com.torrovel.hulubao.util;

import android.view.View;

import com.torrovel.hulubao.R;

final class PayDialogClickListener implements View.OnClickListener {

	final PayDialogHelper helper;

	PayDialogClickListener(PayDialogHelper helper2) {
		helper = helper2;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is closed before any branch, so a click that matches no payType case still
		// closes it without starting anything.
		PayDialogHelper.dismissDialog(helper.dialog);
		int vid = v.getId();
		// The points row acts only for payType 4. The Alipay and WeChat rows map types 1 and 2 to
		// the plain channel and type 3 to the "xn" channel; for example, type 3 with the WeChat
		// row requests "wxappxn".
		if (vid == R.id.pay_item_points) {
			if (4 == helper.payType) {
				helper.checkPayStatus();
			}
		} else if (vid == R.id.pay_item_alipay) {
			if (1 == helper.payType) {
				helper.requestPayment("zfbapp");
			} else if (3 == helper.payType) {
				helper.requestPayment("zfbappxn");
			} else if (2 == helper.payType) {
				helper.requestPayment("zfbapp");
			}
		} else if (vid == R.id.pay_item_wechat) {
			if (1 == helper.payType) {
				helper.requestPayment("wxapp");
			} else if (3 == helper.payType) {
				helper.requestPayment("wxappxn");
			} else if (2 == helper.payType) {
				helper.requestPayment("wxapp");
			}
		}
	}

}
