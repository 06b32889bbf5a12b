package com.torrovel.hulubao.adapter;

import android.view.View;

/**
 * Reloads the list for the adapter's current user, so adapter.user must be non-null when this is
 * tapped.
 */
final class BbsRefreshClickListener implements View.OnClickListener {
	final BbsListUserAdapter adapter;

	BbsRefreshClickListener(BbsListUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.loadBbsList(this.adapter.user.getUserId());
	}
}
