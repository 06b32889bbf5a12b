/*
 * Forwards each ViewPager page selection to the collection activity's showPage with the new
 * position. The scroll callbacks are left empty.
 */
package com.torrovel.hulubao.activity;

import android.support.v4.view.ViewPager;

final class MyCollectPageListener implements ViewPager.OnPageChangeListener {

    final MyCollectActivity activity;

    MyCollectPageListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.showPage(position);
    }
}
