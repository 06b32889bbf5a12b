/*
 * Loads a page of markets into the fragment's adapter. Mode 1 replaces the rows and calls
 * stopRefresh; any other mode appends and calls stopLoadMore. The background step ignores its
 * params and builds three Market objects with ids 1 to 3 in code.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.bean.Market;

import java.util.ArrayList;
import java.util.List;

final class MarketLoadTask extends AsyncTask {

	private int mode = 1;
	final MarketFm3 fragment;
	
	public MarketLoadTask(MarketFm3 fragment, int mode) {
		this.fragment = fragment;
		this.mode = mode;
	}
	
	@Override
    protected final Object doInBackground(Object... params) {
		// No network call or params are used, and each call returns a new list.
		List<Market> markets = new ArrayList<Market>();
        Market market = new Market();
        market.setId("1");
        market.setDescription("这个是内容描述1， " +
        		"内容应该有很多，可能是几行，也可能是一行，那我就随便打几个字试试看");
        market.setTitle("这个是标题1");
        markets.add(market);
        
        market = new Market();
        market.setId("2");
        market.setDescription("这个是内容描述2， " +
        		"内容应该有很多，可能是几行，也可能是一行，那我就随便打几个字试试看");
        market.setTitle("这个是标题2");
        markets.add(market);
        
        market = new Market();
        market.setId("3");
        market.setDescription("这个是内容描述3， " +
        		"内容应该有很多，可能是几行，也可能是一行，那我就随便打几个字试试看");
        market.setTitle("这个是标题3");
        markets.add(market);
        
        return markets;
	}
	
	@Override
    protected final void onPostExecute(Object result){
		List<Market> markets = (List<Market>) result;
		// Each mode ends its own list indicator, matching the gesture that started the load.
		if(mode == 1){
			fragment.listAdapter.replaceMarkets(markets);
			this.fragment.listView.stopRefresh();
		} else{
			fragment.listAdapter.addMarkets(markets);
			this.fragment.listView.stopLoadMore();
		}
	}
}
