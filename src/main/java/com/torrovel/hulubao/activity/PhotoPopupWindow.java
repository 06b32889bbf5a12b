/*
 * Builds and shows a full-screen popup at the bottom of the baby info screen. It offers take
 * photo, choose from album and cancel, and each button's listener dismisses it first.
 */
package com.torrovel.hulubao.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

public final class PhotoPopupWindow extends PopupWindow {
	/**
	 * context inflates the layout and view anchors the popup; the popup is shown from the
	 * constructor, so creating one displays it.
	 */
	public PhotoPopupWindow(final MyInfoBabyActivity mContext, final Context context, final View view) {
		this.activity = mContext;
		int id =com.torrovel.hulubao.R.layout.musicalbum_popup;
		final View view1 = View.inflate(context, id, null);

		int width = LayoutParams.FILL_PARENT;
		setWidth(width);
		int height = LayoutParams.FILL_PARENT;
		setHeight(height);
		// An empty background drawable is set so that touches outside the content can dismiss the
		// popup.
		BitmapDrawable bitmapDrawable = new BitmapDrawable();
		setBackgroundDrawable(bitmapDrawable);
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view1);
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
		update();

		// 点击外层布局关闭弹窗
		id = com.torrovel.hulubao.R.id.dialog_layout;
		view1.findViewById(id).setOnClickListener(new OutsideClickListener(this));
		// 拍照按钮
		id = com.torrovel.hulubao.R.id.photo_item1;
		final Button button = (Button) view1.findViewById(id);
		// 从相册中选择
		id = com.torrovel.hulubao.R.id.photo_item2;
		final Button button2 = (Button) view1.findViewById(id);
		// 取消按钮
		id = com.torrovel.hulubao.R.id.photo_item_delete;
		final Button button3 = (Button) view1.findViewById(id);
		// 拍照按钮点击
		button.setOnClickListener(new PopupActionListener(this));
		// 从相册中选择功能
		button2.setOnClickListener(new PickPhotoListener(this));
		// 取消按钮
		button3.setOnClickListener(new CancelPopupListener(this));
	}

	/**
	 * Package-visible so the button listeners can call back into the screen.
	 */
	final MyInfoBabyActivity activity;
}
