/*
 * Chooses what the owner action on a post does: if the logged-in user wrote the post, the action
 * deletes it; anyone else, including a logged-out viewer, reports it.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

import com.torrovel.hulubao.bean.Bbs;
import com.torrovel.hulubao.util.UserUtil;

final class BbsOwnerClickListener implements View.OnClickListener {

	final BbsInfoActivity activity;
	private final Bbs bbs;
	
	BbsOwnerClickListener(BbsInfoActivity activity, Bbs bbs) {
		this.activity = activity;
		this.bbs = bbs;
	}
	
	@Override
	public final void onClick(View v) {
		if (UserUtil.currentUser != null && bbs.getAuthorId().equals(UserUtil.currentUser
				.getUserId())) {
			activity.deleteBbs(bbs.getId());
		} else {
			activity.reportBbs(bbs.getId());
		}
	}

}
