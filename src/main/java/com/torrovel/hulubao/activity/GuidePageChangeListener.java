/*
 * Keeps the guide's indicator dots in step with the pager. Only onPageSelected acts, passing the
 * new position to GuideActivity.updateDots, and both scroll callbacks do nothing.
 */
package com.torrovel.hulubao.activity;

import android.support.v4.view.ViewPager;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	final GuideActivity activity;

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat,
			int paramInt2) {
	}

	@Override
	public final void onPageSelected(int position) {
		GuideActivity.updateDots(this.activity, position);
	}
}
