/*
 * Keeps the two page-indicator dots on the music play screen in step with its ViewPager. Page 0
 * lights the first dot, and any other position lights the second dot and dims the first.
 */
package com.torrovel.hulubao.activity;

import android.support.v4.view.ViewPager;

import com.torrovel.hulubao.R;

final class MusicPlayPageListener implements ViewPager.OnPageChangeListener {

    final MusicPlayActivity activity;

    MusicPlayPageListener(MusicPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * The scroll callbacks are left empty, so only the final page selection changes the dots.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.firstDot.setImageResource(R.drawable.dot_green);
            activity.secondDot.setImageResource(R.drawable.dot_white);
        } else {
            activity.secondDot.setImageResource(R.drawable.dot_green);
            activity.firstDot.setImageResource(R.drawable.dot_white);
        }
    }
}
