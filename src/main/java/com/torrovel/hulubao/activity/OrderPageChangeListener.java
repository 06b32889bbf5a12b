/*
 * Keeps MyOrderActivity's tabs in step with its ViewPager by passing each selected page index to
 * selectTab; scroll events are ignored.
 */
package com.torrovel.hulubao.activity;

import android.support.v4.view.ViewPager;

final class OrderPageChangeListener implements ViewPager.OnPageChangeListener {
	OrderPageChangeListener(final MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(final int arg0) {
	}

	@Override
	public final void onPageScrolled(final int arg0, final float arg1, final int arg2) {
	}

	@Override
	public final void onPageSelected(final int position) {
		activity.selectTab(position);
	}

	private final MyOrderActivity activity;
}
