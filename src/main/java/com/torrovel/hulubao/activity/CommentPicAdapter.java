/*
 * Feeds the comment screen's picture grid from the shared static Bimp lists: one cell per loaded
 * bitmap, plus an add-picture cell until the maximum is reached. PicLoadRunnable decodes bitmaps
 * off the main thread. Like the delete listener, it reports back through refreshHandler, so the
 * grid is redrawn on the thread that owns that handler. Each call to getView binds fresh delete
 * and click listeners to the cell's current position.
 */
package com.torrovel.hulubao.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;

public final class CommentPicAdapter extends BaseAdapter
{
	final MyOrderCommActivity activity;
	/**
	 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
	 * creates this adapter.
	 */
	Handler refreshHandler = new CommentAdapterHandler(this);
	private LayoutInflater inflater;

	int itemSize = 0;
	int spacing = 0;

	public CommentPicAdapter(MyOrderCommActivity activity, Context context)
	{
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		spacing = CommonUtil.dip2px(context, 5F);
		// Six square cells per row with six gaps: for example, a 1080 px screen with 5 dp = 15 px
		// gives (1080 - 90) / 6 = 165 px cells.
		itemSize = (CommonUtil.getScreenWidth(context) - spacing * 6) / 6;
	}

	public final void loadImages()
	{
		(new Thread(new PicLoadRunnable(this))).start();
	}

	@Override
	public final int getCount()
	{
		// At the limit there is no add cell, so the count equals the number of bitmaps; below it,
		// one extra cell is added.
		if (Bimp.bitmaps.size() == Bimp.maxCount)
			return Bimp.bitmaps.size();

		return 1 + Bimp.bitmaps.size();
	}

	@Override
	public final Object getItem(int i)
	{
		return null;
	}

	@Override
	public final long getItemId(int i)
	{
		return 0L;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		ViewHolder viewholder;
		if (view == null)
		{
			view = inflater.inflate(R.layout.grid_item_cop, null);
			viewholder = new ViewHolder(this);
			viewholder.frame = (FrameLayout)view.findViewById(R.id.frame_item);
			viewholder.image= (ImageView)view.findViewById(R.id.image_item);
			viewholder.deleteButton = (ImageView)view.findViewById(R.id.delpic_item);
			view.setTag(viewholder);
		} else
			viewholder = (ViewHolder)view.getTag();

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemSize, itemSize);
		viewholder.frame.setLayoutParams(params);
		// The position equal to the bitmap count is the add cell, unless the list is already full.
		if(i != Bimp.bitmaps.size() || Bimp.bitmaps.size() == Bimp.maxCount)
		{
			viewholder.deleteButton.setVisibility(View.VISIBLE);
			viewholder.image.setImageBitmap(Bimp.bitmaps.get(i));
		} else
		{
			// the extra cell after the pictures is the "add picture" button
			viewholder.deleteButton.setVisibility(View.GONE);
			viewholder.image.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.order9));
			if(i == Bimp.maxCount)
				viewholder.image.setVisibility(View.GONE);
		}
		// Listeners are recreated on each bind because a recycled view may now show a different
		// position.
		viewholder.deleteButton.setOnClickListener(new CommentDeleteListener(this,i));
		viewholder.image.setOnClickListener(new PicClickListener(this,i));
		return view;
	}
}
