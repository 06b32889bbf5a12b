/*
 * Reduces each selected pager position to an ad index and passes it to AdLayout.updateIndicator;
 * scroll events are ignored.
 */
package com.torrovel.hulubao.view;

import android.support.v4.view.ViewPager;

final class AdPageChangeListener implements ViewPager.OnPageChangeListener {

	final AdLayout layout;

	AdPageChangeListener(AdLayout adLayout) {
		layout = adLayout;
	}

	@Override
	public final void onPageSelected(int position) {
		// For example, position 7 with 3 ads gives index 1.
		this.layout.updateIndicator(position % this.layout.adapter.size());
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Do nothing.
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
		// Do nothing.
	}

}
