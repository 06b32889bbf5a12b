package com.torrovel.hulubao.util;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.MyPointActivity;

/**
 * Listener for the button of the points prompt built by PayDialogHandler. It closes that prompt
 * and opens MyPointActivity from the helper's activity.
 */
final class PointsClickListener implements View.OnClickListener {

	final PayDialogHandler handler;

	PointsClickListener(PayDialogHandler payDialogHandler) {
		handler = payDialogHandler;
	}

	@Override
	public final void onClick(View v) {
		// pointsDialog is set by handler message -2 when this prompt is created, so it refers to
		// the dialog being clicked.
		handler.helper.pointsDialog.dismiss();
		Intent intent = new Intent(handler.helper.activity, MyPointActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		handler.helper.activity.startActivity(intent);
	}

}
