/*
 * Forwards pull gestures from the list to the detail activity's loadPage, so refresh and load-more
 * share one loading path that differs only by mode.
 */
package com.torrovel.hulubao.activity;

import me.maxwin.view.XListView.IXListViewListener;

/**
 * onRefresh() loads with mode 1 and onLoadMore() loads with mode 2.
 */
final class MarketPageListener implements IXListViewListener {
	
	final MarketInfoActivity activity;
    
	MarketPageListener(MarketInfoActivity activity){
        this.activity = activity;
    }
	
	@Override
    public final void onRefresh() {
		activity.loadPage(1);
	}

    @Override
    public final void onLoadMore() {
    	activity.loadPage(2);
    }
    
}
