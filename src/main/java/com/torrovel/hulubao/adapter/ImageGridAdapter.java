/*
 * Feeds a grid of images, each drawn into an ImageView sized itemWidth by itemHeight and loaded by
 * the shared HomeTabActivity.thumbLoader. setImages copies the caller's list into the adapter's
 * own list. getView reuses the ImageGridViewHolder stored in a recycled view's tag, or inflates
 * image_grid_item and tags it with a new holder.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.bean.Image;
import com.torrovel.hulubao.img.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class ImageGridAdapter extends BaseAdapter {

	int itemHeight;
	int itemWidth;

	Context context;
	private List<Image> images = new ArrayList<Image>();
	ImageLoader imageLoader;
	LayoutInflater inflater;

	public ImageGridAdapter(Context context, int itemWidth, int itemHeight) {
		this.context = context;
		imageLoader = HomeTabActivity.thumbLoader;
		inflater = LayoutInflater.from(context);
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}
	
	/**
	 * Replaces the contents of the internal list without notifying observers, so a grid already on
	 * screen is not refreshed by this call alone.
	 */
	public final void setImages(List<Image> images){
		this.images.clear();
		this.images.addAll(images);
	}

	@Override
	public final int getCount() {
		return images.size();
	}

	@Override
	public final Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageGridViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ImageGridViewHolder(this);
			convertView = inflater.inflate(R.layout.image_grid_item, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ImageGridViewHolder) convertView.getTag();
		}
		viewHolder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(this.itemWidth, itemHeight));
		String url = images.get(position).getUrl();
		// A null or empty URL skips loading, so a recycled view keeps whatever image it last
		// showed.
		if (url != null && !"".equals(url)) {
			imageLoader.displayImage(url, viewHolder.imageView);
		}
		return convertView;
	}

}
