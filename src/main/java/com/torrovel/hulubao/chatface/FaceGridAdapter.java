/*
 * Feeds a grid with one square image cell per face code in the shared ChatFaceManager list. It
 * reads that list afresh on every call, so after notifyDataSetChanged the grid shows whatever the
 * list holds then.
 */
package com.torrovel.hulubao.chatface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One cell per face of ChatFaceManager.faceList.
 */
final class FaceGridAdapter extends BaseAdapter {

	private final Context context;

	FaceGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return ChatFaceManager.getInstance().faceList.size();
	}

	@Override
	public Object getItem(int position) {
		return ChatFaceManager.getInstance().faceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			// Cells are 44dp square, e.g. 88 pixels at density 2.0. Recycled views are reused as
			// they are, because this adapter only ever builds ImageViews.
			int size = (int) (44 * context.getResources().getDisplayMetrics().density);
			image = new ImageView(context);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		image.setImageResource(ChatFaceManager.getInstance().getFaceResId((String) getItem(position)));
		return image;
	}
}
