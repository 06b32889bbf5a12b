/*
 * Each row gets its own listener holding that row's Bbs, so a tap opens the post the listener was
 * built with.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.BbsInfoActivity;
import com.torrovel.hulubao.bean.Bbs;

/**
 * Opens BbsInfoActivity for the post bound to this row when the row is tapped.
 */
final class BbsListInfoClickListener implements View.OnClickListener {
	final BbsListAdapter adapter;
	private final Bbs bbs;

	BbsListInfoClickListener(BbsListAdapter adapter, Bbs bbs) {
		this.adapter = adapter;
		this.bbs = bbs;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.adapter.context, BbsInfoActivity.class);
		// The post id under "bbsid" is the only data passed; the opened screen gets nothing else.
		intent.putExtra("bbsid", bbs.getId());
		// NEW_TASK lets this start even when the adapter's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.adapter.context.startActivity(intent);
	}

}
