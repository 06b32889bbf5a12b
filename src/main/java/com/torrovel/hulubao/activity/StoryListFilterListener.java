/*
 * Stores the selected charge-filter tab index on the activity, then reloads from the first page so
 * the list uses the new filter.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.adapter.OnTabSelectedListener;

final class StoryListFilterListener implements OnTabSelectedListener {

	final StoryListActivity activity;

	StoryListFilterListener(StoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabSelected(int i) {
		activity.chargeFilter = i;
		activity.loadPage(1);
	}
}
