/*
 * Debounces edits: each change cancels any pending message 10 and posts a new one, so the coupon
 * query runs 2000 ms after the last keystroke.
 */
package com.torrovel.hulubao.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PriceTextWatcher implements TextWatcher {

	final MarketInfoBuyActivity activity;
	
	PriceTextWatcher(MarketInfoBuyActivity activity){
    	this.activity = activity;
    }
    
    @Override
	public final void afterTextChanged(Editable s) {
    	// Removing first means a burst of typing triggers only one query.
    	activity.handler.removeMessages(10);
    	activity.handler.sendEmptyMessageDelayed(10, 2000);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
