/*
 * Handles the two tab views of StoryListAdapter: it calls selectTab, records the index in
 * selectedTab and then notifies the optional OnTabSelectedListener.
 */
package com.torrovel.hulubao.adapter;

import android.view.View;

import com.torrovel.hulubao.R;

final class StoryListTabListener implements View.OnClickListener {
    final StoryListAdapter adapter;

    StoryListTabListener(StoryListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // The ids matched here are the tab views themselves rather than their surrounding layouts;
        // any other id does nothing.
        if (id == R.id.first_tab) {
            adapter.selectTab(0);
            adapter.selectedTab = 0;
            if (adapter.listener != null) {
                adapter.listener.onTabSelected(0);
            }
        } else if (id == R.id.second_tab) {
            adapter.selectTab(1);
            adapter.selectedTab = 1;
            if (adapter.listener != null) {
                adapter.listener.onTabSelected(1);
            }
        }
    }
}
