package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.adapter.OnTabSelectedListener2;

final class HomeTabExtraListener implements OnTabSelectedListener2 {
	HomeTabExtraListener(HomeTabActivity activity) {
		this.activity = activity;
	}

	final HomeTabActivity activity;

	@Override
	public final void onTabSelected(int position) {
		System.out.println("Extra---- " + position + " checked!!! ");
	}
}
