/*
 * Full-screen popup anchored at the bottom of the given view, shown as soon as it is constructed,
 * offering take photo, pick photo and cancel.
 */
package com.torrovel.hulubao.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.torrovel.hulubao.R;

public final class PicSelectPopup  extends PopupWindow
{
	final MyOrderCommActivity activity;
	public PicSelectPopup(MyOrderCommActivity activity, Context context, View view)
	{
		super();
		this.activity = activity;
		View contentView = View.inflate(context, R.layout.popup_photo, null);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// A background drawable is set so that, with outside touch enabled, taps outside the
		// content dismiss the popup on older Android versions.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(contentView);
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
		update();
		// Tapping the dimmed background or cancel only dismisses; take photo dismisses and then
		// starts the camera through the activity.
		contentView.findViewById(R.id.pop_bg).setOnClickListener(new PopupCloseListener(this));
		Button tookpic_dialog = (Button)contentView.findViewById(R.id.tookpic_dialog);
		Button pickpic_dialog = (Button)contentView.findViewById(R.id.pickpic_dialog);
		Button cancelpic_dialog = (Button)contentView.findViewById(R.id.cancelpic_dialog);
		tookpic_dialog.setOnClickListener(new TakePhotoListener(this));
		pickpic_dialog.setOnClickListener(new PickPhotoListener(this));
		cancelpic_dialog.setOnClickListener(new PopupCancelListener(this));
	}
}
