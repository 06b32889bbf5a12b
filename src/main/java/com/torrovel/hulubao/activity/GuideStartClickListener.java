/*
 * Leaves the guide screen with a fade transition. Members go to the home tabs, and everyone else
 * goes to the log screen with isNew set to true.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.view.View;

final class GuideStartClickListener implements View.OnClickListener {

	GuideStartClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	final GuideActivity activity;

	@Override
	public final void onClick(View paramView) {
		Intent intent;
		if (this.activity.isMember)
			intent = new Intent(this.activity, HomeTabActivity.class);
		else {
			intent = new Intent(this.activity, BaoLogActivity.class);
			intent.putExtra("isNew", true);
		}
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		// Finishing removes the guide from the back stack, so pressing back does not return to it.
		this.activity.finish();
	}
}
