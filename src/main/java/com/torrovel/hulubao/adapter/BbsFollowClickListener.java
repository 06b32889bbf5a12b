/*
 * Reads adapter.user at click time instead of binding it, so the follow targets whichever user the
 * adapter holds when tapped.
 */
package com.torrovel.hulubao.adapter;

import android.view.View;

/**
 * Follows the adapter's current user, so adapter.user must be non-null when this is
 * tapped.
 */
final class BbsFollowClickListener implements View.OnClickListener {
	final BbsListUserAdapter adapter;

	BbsFollowClickListener(BbsListUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.followUser(this.adapter.user.getUserId());
	}
}
