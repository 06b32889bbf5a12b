/*
 * Keeps a TextView page counter in step with a ViewPager by showing the one-based page position
 * over the adapter's page count.
 */
package com.torrovel.hulubao.util;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

final class PageIndicatorListener implements ViewPager.OnPageChangeListener {

	private final TextView indicator;
	private final PagerAdapter adapter;

	PageIndicatorListener(PhotoBrowser photoBrowser, TextView textView, PagerAdapter pagerAdapter) {
		indicator = textView;
		adapter = pagerAdapter;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public final void onPageSelected(int position) {
		// Position is zero-based, so selecting the third of five pages shows "3/5". The count is
		// read on each call, so it follows changes to the adapter.
		indicator.setText((position + 1) + "/" + adapter.getCount());
	}

}
