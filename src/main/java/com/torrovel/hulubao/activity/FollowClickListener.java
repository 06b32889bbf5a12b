/*
 * On a tap, passes the post author's id to BbsInfoActivity.followUser to send a follow request.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

import com.torrovel.hulubao.bean.Bbs;

final class FollowClickListener implements View.OnClickListener {

	final BbsInfoActivity activity;
	private final Bbs bbs;
	
	FollowClickListener(BbsInfoActivity activity, Bbs bbs) {
		this.activity = activity;
		this.bbs = bbs;
	}
	
	@Override
	public final void onClick(View v) {
		activity.followUser(bbs.getAuthorId());
	}

}
