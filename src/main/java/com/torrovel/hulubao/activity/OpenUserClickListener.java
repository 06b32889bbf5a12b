/*
 * Opens the author's profile: the author id goes into the "userid" extra, which UserInfoActivity
 * reads in onCreate to choose whose albums and posts to load.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.bean.Bbs;

final class OpenUserClickListener implements View.OnClickListener {

	final BbsInfoActivity activity;
	private final Bbs bbs;
	
	OpenUserClickListener(BbsInfoActivity activity, Bbs bbs) {
		this.activity = activity;
		this.bbs = bbs;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, UserInfoActivity.class);
		intent.putExtra("userid", bbs.getAuthorId());
		activity.startActivity(intent);
	}

}
