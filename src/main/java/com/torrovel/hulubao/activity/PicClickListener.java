/*
 * Hides the soft keyboard on any picture tap. A tap on the add-picture cell, which exists while
 * fewer than the maximum are loaded, also opens the photo-source popup.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

import com.torrovel.hulubao.pic.Bimp;

final class PicClickListener implements View.OnClickListener
{
	final CommentPicAdapter adapter;
	private final int position;

	PicClickListener(CommentPicAdapter commentpicadapter, int i)
	{
		adapter = commentpicadapter;
		position = i;
	}

	@Override
	public final void onClick(View view)
	{
		adapter.activity.inputManager.hideSoftInputFromWindow(adapter.activity.commentEdit.getWindowToken(), 0);
		if(position == Bimp.bitmaps.size() && Bimp.bitmaps.size() != Bimp.maxCount)
		{
			new PicSelectPopup(adapter.activity, adapter.activity, adapter.activity.picGrid);
			return;
		}
	}
}
