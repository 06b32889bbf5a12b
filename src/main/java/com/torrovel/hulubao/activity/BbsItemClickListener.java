/*
 * Opens a tapped related post by handing the list and the clicked position to ListItemOpener.
 */
package com.torrovel.hulubao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torrovel.hulubao.util.ListItemOpener;

import java.util.List;

final class BbsItemClickListener implements AdapterView.OnItemClickListener {

	final BbsInfoActivity activity;
	private final List bbsList;
	
	BbsItemClickListener(BbsInfoActivity activity, List bbsList) {
		this.activity = activity;
		this.bbsList = bbsList;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is passed unchanged, so it must match an index in bbsList.
		new ListItemOpener(activity).open(bbsList, position);
	}

}
