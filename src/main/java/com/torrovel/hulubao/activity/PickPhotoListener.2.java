package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.pic.MoreUserPicNewActivity;

final class PickPhotoListener implements android.view.View.OnClickListener
{
	final PicSelectPopup popup;

	PickPhotoListener(PicSelectPopup popup)
	{
		super();
		this.popup = popup;
	}

	@Override
	public final void onClick(View view)
	{
		popup.dismiss();
		Intent intent = new Intent(popup.activity, MoreUserPicNewActivity.class);
		intent.putExtra("type", "1");
		popup.activity.startActivityForResult(intent, 10);
	}
}
