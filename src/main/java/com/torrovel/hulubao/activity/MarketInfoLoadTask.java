package com.torrovel.hulubao.activity;

import android.os.AsyncTask;

import com.torrovel.hulubao.bean.Market;
import com.torrovel.hulubao.util.MarketUtil;

import java.util.List;
import java.util.Map;

final class MarketInfoLoadTask extends AsyncTask {

	private int mode = 1;
	final MarketInfoActivity activity;
	
	public MarketInfoLoadTask(MarketInfoActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override 
	protected final Object doInBackground(Object... params) {
		// The varargs array itself must be a String[] holding the url, then the request params. A
		// plain Object[] fails this cast.
		String url = ((String[]) params)[0];
		String param = ((String[]) params)[1];
		return MarketUtil.getMarketInfo(url, param);
	}
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override 
	protected final void onPostExecute(Object result) {
		Map<String, Object> resultMap = (Map<String, Object>) result;
		// A null result skips this block but still reaches the adapter calls below.
		if(resultMap != null) {
			activity.market = (Market)resultMap.get("market");
			if(activity.market != null) {
				activity.showPurchaseState(activity.market);
				activity.showMarket(activity.market);
			}
			
			List commData = (List) resultMap.get("commList");
			if(commData != null && commData.size() >= 20){
				this.activity.listView.setPullLoadEnable(true);
			} else{
				this.activity.listView.setPullLoadEnable(false);
			}
		}
		
		// Mode 1 replaces (the product and the first comments); any other mode appends comments.
		if(mode == 1){
			activity.listAdapter.setData(resultMap);
			this.activity.listView.stopRefresh();
		} else{
			activity.listAdapter.appendComments(resultMap);
			this.activity.listView.stopLoadMore();
		}
	}
	
}
