/*
 * Builds and shows two custom dialogs over the caller's window: a tip with one message, and a
 * confirm box with a title, an optional message and two buttons. Both create an AlertDialog, show
 * it, stretch its window to full width and center it, then swap in their own layout and fill its
 * views. Each returns the dialog while it is showing, so the caller can dismiss it or keep it.
 */
package com.torrovel.hulubao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrovel.hulubao.R;

/**
 * 弹出框
 *
 */
public class PopUtil {

	/**
	 * 提示框
	 * 
	 * @param context
	 * @param text
	 */
	public static AlertDialog showTipDialog(Activity context, String text) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(true);
		// show() must come before getWindow and setContentView, because AlertDialog installs its
		// own content when first shown and that would replace a layout set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);
		window.setGravity(Gravity.CENTER);
		// 设置窗口内容
		window.setContentView(R.layout.dialog_tip);
		// With null or empty text, the layout's own text in R.id.ctn is left as it is.
		if (!TextUtils.isEmpty(text)) {
			TextView tipTextView = (TextView) window.findViewById(R.id.ctn);
			tipTextView.setText(text);
		}
		return dialog;
	}

	/**
	 * 确认框
	 * 
	 * @param context
	 * @param listener
	 * @param title
	 * @param text
	 * @param labelcancel
	 * @param labelok
	 */
	public static AlertDialog showConfirmDialog(Context context,
			View.OnClickListener listener, String title, String text,
			String labelcancel, String labelok) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(true);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);
		window.setGravity(Gravity.CENTER);
		// 设置窗口内容
		window.setContentView(R.layout.dialog_confirm);

		TextView headTextView = (TextView) window.findViewById(R.id.title);
		headTextView.setText(title);
		TextView cancelTextView = (TextView) window.findViewById(R.id.button1);
		cancelTextView.setText(labelcancel);
		TextView okTextView = (TextView) window.findViewById(R.id.button2);
		okTextView.setText(labelok);

		TextView tipTextView = (TextView) window.findViewById(R.id.ctn);
		// An empty message hides the body view, so only the title and the buttons take up space.
		if (TextUtils.isEmpty(text)) {
			tipTextView.setVisibility(View.GONE);
		} else {
			tipTextView.setVisibility(View.VISIBLE);
			tipTextView.setText(text);
		}

		// 操作按钮事件
		View button1 = window.findViewById(R.id.button1);
		button1.setOnClickListener(new DialogDismissClickListener(dialog));
		View button2 = window.findViewById(R.id.button2);
		// Without a listener the confirm button only dismisses the dialog. A given listener
		// replaces that handler, so closing the dialog is left to it.
		if (listener == null) {
			button2.setOnClickListener(new DismissDialogListener(dialog));
		} else {
			button2.setOnClickListener(listener);
		}
		return dialog;
	}

}
