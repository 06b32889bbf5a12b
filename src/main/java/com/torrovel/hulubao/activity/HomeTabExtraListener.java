/*
 * Tab selection listener that only prints the selected position to standard output and changes no
 * state.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.adapter.OnFragmentTabSelectedListener;

final class HomeTabExtraListener implements OnFragmentTabSelectedListener {
	HomeTabExtraListener(HomeTabActivity activity) {
		this.activity = activity;
	}

	final HomeTabActivity activity;

	@Override
	public final void onTabSelected(int position) {
		System.out.println("Extra---- " + position + " checked!!! ");
	}
}
