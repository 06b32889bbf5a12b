/*
 * Caches the frame, image and delete views of one grid cell on its view tag, so recycled cells can
 * skip findViewById.
 */
package com.torrovel.hulubao.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;

public final class ViewHolder
{
	public FrameLayout frame;
	public ImageView image;
	public ImageView deleteButton;
	final CommentPicAdapter adapter;

	public ViewHolder(CommentPicAdapter commentpicadapter)
	{
		super();
		adapter = commentpicadapter;
	}
}
