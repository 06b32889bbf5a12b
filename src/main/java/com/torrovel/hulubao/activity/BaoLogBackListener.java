/*
 * Routes title-bar button clicks for the log screen, and treats only position 0 as a back press by
 * calling the activity's onBackPressed.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.view.OnTitleClickListener;

final class BaoLogBackListener implements OnTitleClickListener {
	BaoLogBackListener(BaoLogActivity activity) {
		this.activity = activity;
	}

	final BaoLogActivity activity;

	@Override
	public final void onTitleButtonClick(int position) {
		if (position == 0)
			this.activity.onBackPressed();
	}
}
