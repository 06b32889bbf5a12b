/*
 * Shows the app's confirm prompts through PopUtil and keeps the one on screen in a static field
 * for each kind. Each show first dismisses the previous dialog of that kind, so at most one login
 * prompt and one exit or logout confirm are open at a time. It then replaces the click handler of
 * the dialog's button1 with this class's own cancel listener.
 */
package com.torrovel.hulubao.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.torrovel.hulubao.R;

/**
 * Login check and the app's login, exit and logout prompts.
 */
public class LoginRegUtil {

	/** The "please log in" prompt. */
	public static Dialog loginDialog;

	/** The exit or logout confirm. */
	public static Dialog confirmDialog;

	/**
	 * @return true when a user is logged in; otherwise shows the login prompt and returns false.
	 */
	public static boolean checkLogin(Context context) {
		if (UserUtil.currentUser != null) {
			return true;
		}
		dismissDialog(loginDialog);
		// The listener passed in goes to the confirm button, which is button2 in the tests;
		// button1 gets its own handler on the next line.
		loginDialog = PopUtil.showConfirmDialog(context, new LoginActivityClickListener(context), "请先登录", "", "取消", "登录");
		loginDialog.getWindow().findViewById(R.id.button1).setOnClickListener(new CancelLoginPromptListener());
		return false;
	}

	/**
	 * Same as checkLogin, so it also shows the login prompt when nobody is logged in.
	 */
	public static boolean isLoggedIn(Context context) {
		return checkLogin(context);
	}

	public static boolean isLogin(Context context) {
		return checkLogin(context);
	}

	public static void dismissDialog(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/** Asks before leaving the app; the listener runs on confirm. */
	public static void showExitDialog(Context context, View.OnClickListener listener) {
		showConfirm(context, listener, "确定退出吗？");
	}

	/** Asks before logging out; the listener runs on confirm. */
	public static void showLogoutConfirm(Context context, View.OnClickListener listener) {
		showConfirm(context, listener, "确定退出登录吗？");
	}

	private static void showConfirm(Context context, View.OnClickListener listener, String title) {
		dismissDialog(confirmDialog);
		confirmDialog = PopUtil.showConfirmDialog(context, listener, title, "", "取消", "确定");
		confirmDialog.getWindow().findViewById(R.id.button1).setOnClickListener(new CancelConfirmListener());
	}
}
