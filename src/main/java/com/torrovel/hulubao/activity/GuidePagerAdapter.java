/*
 * Supplies the guide pager with one inflated page per image resource id, each page showing its
 * image.
 */
package com.torrovel.hulubao.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrovel.hulubao.R;

final class GuidePagerAdapter extends PagerAdapter {

	public GuidePagerAdapter(GuideActivity activity, int[] imageResIds) {
		this.activity = activity;
		this.imageResIds = imageResIds;
	}

	private int[] imageResIds;

	final GuideActivity activity;

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		// The page count equals the length of the id array passed in; for example, three ids give
		// three pages.
		return imageResIds.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(this.activity.context).inflate(
				R.layout.guide_pager_item, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.guide_page_item);
		imageView.setImageResource(this.imageResIds[position]);
		// The page is added to the container, and the same view is returned as its key.
		// isViewFromObject compares that key by identity, and destroyItem removes it.
		container.addView(view);
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
