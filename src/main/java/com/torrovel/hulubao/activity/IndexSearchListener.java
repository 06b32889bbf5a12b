/*
 * Opens SearchActivity when title button 1 is pressed on the index tab, with extra from_type 0.
 * The forum tab's matching listener sends 1. Other button ids are ignored.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;

import com.torrovel.hulubao.view.OnTitleClickListener;

final class IndexSearchListener implements OnTitleClickListener {

	final TabIndexFm fragment;

	IndexSearchListener(TabIndexFm fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTitleButtonClick(int buttonId) {
		if (buttonId == 1) {
			Intent intent = new Intent(fragment.activity,
					SearchActivity.class);
			intent.putExtra("from_type", 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			fragment.startActivity(intent);
		}
	}
}
