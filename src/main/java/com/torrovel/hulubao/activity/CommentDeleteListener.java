/*
 * Removes the picture at its grid position from both Bimp lists and lowers the loaded count,
 * keeping all three in step, then sends code 2 so the grid is redrawn.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

import com.torrovel.hulubao.pic.Bimp;

final class CommentDeleteListener implements View.OnClickListener
{
	final CommentPicAdapter adapter;
	private final int position;

	CommentDeleteListener(CommentPicAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view)
	{
		Bimp.bitmaps.remove(position);
		Bimp.paths.remove(position);
		Bimp.loadedCount--;
		adapter.refreshHandler.sendEmptyMessage(2);
	}
}
