/*
 * Pager adapter over a fragment list supplied by the caller; until a list is set, it reports zero
 * pages.
 */
package com.torrovel.hulubao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    
    public final void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        // The list is kept by reference, not copied, so later changes to it need another call here
        // to refresh the pager.
        notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public final Fragment getItem(int index) {
        // An index past the end of a set list throws.
        return fragments == null ? null : fragments.get(index);
    }
}
