/*
 * Click listener that closes LoginRegUtil's shared login dialog and then opens BaoLogActivity from
 * the stored context.
 */
package com.torrovel.hulubao.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.BaoLogActivity;

final class LoginActivityClickListener implements View.OnClickListener {

	private final Context context;

	LoginActivityClickListener(Context context2) {
		context = context2;
	}

	@Override
	public final void onClick(View v) {
		LoginRegUtil.dismissDialog(LoginRegUtil.loginDialog);
		Intent intent = new Intent(context, BaoLogActivity.class);
		// NEW_TASK lets the start succeed even when the stored context is not an Activity; without
		// it, starting from a non-activity context throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
