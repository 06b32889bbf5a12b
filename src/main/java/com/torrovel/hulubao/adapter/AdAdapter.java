/*
 * Pager adapter for an ad banner that seems to scroll without end. setAds copies the list and
 * caches its size. getCount reports Integer.MAX_VALUE pages when there are two or more ads, and
 * instantiateItem maps each position back onto the list with a modulo. Each page inflates an image
 * view, loads the ad image through HomeTabActivity.coverLoader or shows a placeholder, and
 * attaches an AdClickListener. openMagazine starts MagazineList2Activity with the given magazine
 * id and type.
 */
package com.torrovel.hulubao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.HomeTabActivity;
import com.torrovel.hulubao.activity.MagazineList2Activity;
import com.torrovel.hulubao.bean.Ad;
import com.torrovel.hulubao.img.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告表格适配器
 */
public class AdAdapter extends PagerAdapter {

	Context context; // 上下文
	private ImageLoader imageLoader;
	private LayoutInflater inflater; // 布局填充器
	private List<Ad> ads; // 广告列表
	private int itemCount; // 数量

	public AdAdapter(Context context) {
		this.context = context;
		this.imageLoader = HomeTabActivity.coverLoader;
		this.inflater = LayoutInflater.from(context);
		this.ads = new ArrayList<Ad>();
	}

	public final int size() {
		return this.ads.size();
	}

	public final void openMagazine(String magId, int magType) {
		Intent intent = new Intent(this.context, MagazineList2Activity.class);
		intent.putExtra("mage_id", magId);
		intent.putExtra("mage_type", magType);
		// Starting an activity from a Context that is not an Activity requires NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(intent);
	}

	public final void setAds(final List<Ad> ads) {
		this.ads.clear();
		if (ads != null) {
			this.ads.addAll(ads);
		}
		// Caching the size keeps getCount and instantiateItem in line with the list as of the last
		// setAds.
		this.itemCount = this.ads.size();
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// With one ad the count stays 1, so the pager cannot swipe. With three ads the pager sees
		// Integer.MAX_VALUE pages, and position 7 becomes 7 % 3 = 1, the second ad.
		return this.itemCount > 1 ? Integer.MAX_VALUE : this.itemCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		View view = this.inflater.inflate(R.layout.item_ad_image, null);
		// 取得对象
		int realPosition = position % this.itemCount;
		Ad ad = this.ads.get(realPosition);
		// 设置数据
		ImageView coverImage = (ImageView) view.findViewById(R.id.cover_image);
		if (ad.getImageUrl() != null && !"".equals(ad.getImageUrl())) {
			this.imageLoader.displayImage(ad.getImageUrl(), coverImage);
		} else {
			coverImage.setImageResource(R.drawable.ic_cover_place);
		}
		coverImage.setOnClickListener(new AdClickListener(this, ad));
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
