/*
 * Supplies one PhotoView page per Image in the list for PhotoBrowser's ViewPager. Each page loads
 * its image's URL through a shared ImageLoader when it is created.
 */
package com.torrovel.hulubao.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torrovel.hulubao.bean.Image;
import com.torrovel.hulubao.img.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

final class PhotoPagerAdapter extends PagerAdapter {

	final PhotoBrowser browser;

	private ImageLoader imageLoader;

	private List<Image> images;

	public PhotoPagerAdapter(PhotoBrowser photoBrowser, final List files) {
		super();
		browser = photoBrowser;
		images = files;
		// The loader is given half of the browser's imageSize. The list is kept by reference, so
		// changes to it change getCount.
		imageLoader = new ImageLoader(photoBrowser.context, photoBrowser.imageSize / 2);
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		return images.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup view, int position) {
		PhotoView photoView = new PhotoView(browser.context, browser.viewStyle, view.getContext());
		// An empty URL leaves the page blank instead of requesting an image.
		if (!"".equals(images.get(position).getUrl())) {
			String name = CommonUtil.buildImageUrl(images.get(position).getUrl());
			imageLoader.displayImage(name, photoView);
		}
		// The PhotoView itself is the page key. That is why isViewFromObject compares by identity
		// and destroyItem casts the key back to a View.
		view.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
