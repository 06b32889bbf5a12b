package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.BbsInfoActivity;
import com.torrovel.hulubao.bean.Bbs;

/**
 * Opens post detail like BbsListInfoClickListener, and also marks the screen as opened from a head
 * click.
 */
final class BbsHeadClickListener implements View.OnClickListener {
	final BbsListUserAdapter adapter;
	private final Bbs bbs;

	BbsHeadClickListener(BbsListUserAdapter adapter, Bbs bbs) {
		this.adapter = adapter;
		this.bbs = bbs;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.adapter.context, BbsInfoActivity.class);
		intent.putExtra("bbsid", bbs.getId());
		// This extra is the only difference from BbsListInfoClickListener.
		intent.putExtra("is_can_click_head", "cant_click_head");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.adapter.context.startActivity(intent);
	}

}
