/*
 * Drives the order comment screen from background results. A ready signal triggers submission,
 * success tells other screens the order changed and closes this one, and failures show a toast.
 */
package com.torrovel.hulubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class OrderCommHandler extends Handler {
	OrderCommHandler(final MyOrderCommActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1) {
			activity.submitComment();
			return;
		}
		if (msg.what == -1) {
			// The progress dialog may be missing or already closed, so it is checked before it is
			// dismissed.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			String errorMsg = "评价失败";
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
			return;
		}
		if (msg.what == 2) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// obj holds the server's reply text, which is passed to showToast.
			String jsonStr = (String) msg.obj;
			activity.showToast(jsonStr);

			// The broadcast lets listeners for the order state action refresh; RESULT_OK then
			// tells the caller the outcome before the screen finishes.
			Intent intent = new Intent("com.torrovel.hulubao.myorder.action_state_cheaged");
			activity.sendBroadcast(intent);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			return;
		}
		if (msg.what == -2) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			String errorMsg = "评价失败";
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
			return;
		}

	}

	private final MyOrderCommActivity activity;
}
