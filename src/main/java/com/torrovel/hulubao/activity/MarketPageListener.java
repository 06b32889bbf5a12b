package com.torrovel.hulubao.activity;

import me.maxwin.view.d;

/**
 * a() loads with mode 1 and a_() loads with mode 2.
 */
final class MarketPageListener implements d {
	
	final MarketInfoActivity activity;
    
	MarketPageListener(MarketInfoActivity activity){
        this.activity = activity;
    }
	
	@Override
    public final void a() {
		activity.loadPage(1);
	}

    @Override
    public final void a_() {
    	activity.loadPage(2);
    }
    
}
