/*
 * Forwards each ViewPager page selection to the forum tab fragment's selectTab, so the tabs follow
 * swipes. The scroll-progress and scroll-state callbacks are left empty.
 */
package com.torrovel.hulubao.activity;

import android.support.v4.view.ViewPager;

final class BbsPageChangeListener implements ViewPager.OnPageChangeListener {

	final TabBbsFm fragment;

	BbsPageChangeListener(TabBbsFm fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		fragment.selectTab(position);
	}
}
