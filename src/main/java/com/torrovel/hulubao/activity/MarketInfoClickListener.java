/*
 * Click handler that only closes the detail screen's current dialog and leaves the screen open.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class MarketInfoClickListener implements View.OnClickListener {
	
	final MarketInfoActivity activity;
	
	MarketInfoClickListener(MarketInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
    public final void onClick(View v) {
		activity.dismissDialog();
    }
	
}
