/*
 * Click handler that closes the activity's dialog, then finishes the purchase screen.
 */
package com.torrovel.hulubao.activity;

import android.view.View;

final class MarketBuyCloseListener implements View.OnClickListener {
	
	final MarketInfoBuyActivity activity;
	
	MarketBuyCloseListener(MarketInfoBuyActivity activity){
		this.activity = activity;
	}
	
	@Override
    public final void onClick(View v) {
		activity.dismissDialog();
		activity.finish();
    }
}
