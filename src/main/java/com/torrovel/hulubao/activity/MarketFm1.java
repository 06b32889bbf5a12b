/*
 * Fragment that lists market products in a pull-to-refresh list, filtered by city and market type.
 * onActivityCreated sets the city to "0", builds the list and loads page 1 through
 * MarketFm1LoadTask. It then registers MarketFm1CityReceiver on the host activity for the market
 * refresh action, and onDestroy unregisters it. cityId and marketType are package-visible, so
 * other classes in the package can change the filters before calling loadPage.
 */
package com.torrovel.hulubao.activity;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.MarketListAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class MarketFm1 extends Fragment implements View.OnClickListener {
	/** 列表 */
	XListView listView;
	/** 适配器 */
	MarketListAdapter listAdapter;
	/** 当前页码 */
	private int pageNo = 1;
	/** 加载任务 */
	private MarketFm1LoadTask loadTask;
	
	ImageView titleImage;
	
	/**
	 * An empty, null or "0" city sends no cityid parameter.
	 */
	String cityId = "";
	String marketType = "";
	
	public final void loadPage(int pageno) {
		if(loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			String url = Constant.productUrl;
			Map<String, Object> params = new HashMap<String, Object>();

			// A refresh keeps the adapter's first three rows, scrolls to the top and turns
			// pull-to-load off before the new page arrives.
			if(pageno == 1) {
				//刷新时删除旧数据
				listAdapter.keepTopThree();
				
				listView.scrollToTop();
				listView.setPullLoadEnable(false);
				pageNo = 1;
			} else {
				pageNo ++;
			}
			
			// With cityId "12" and marketType "3" the request carries cityid=12 and type=3; with
			// "0" and "-1" neither is sent.
			if(cityId != null && !"".equals(cityId) && !"0".equals(cityId)) {
				params.put("cityid", cityId);
			}
			if(!TextUtils.isEmpty(marketType) && !"-1".equals(marketType)) {//-1为全部市场
				params.put("type", marketType);
			}
			if(UserUtil.currentUser != null) {
				params.put("userid", UserUtil.currentUser.getUserId());
			}
			params.put("pageno", pageNo);
			params.put("pagesize", 20);
			String param = CommonUtil.buildParams(params);

			loadTask = new MarketFm1LoadTask(this, pageno);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {url, param});
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Reset on every onActivityCreated, so a recreated view starts with no city filter.
		cityId = "0";
		
		titleImage = (ImageView) getView().findViewById(R.id.title_image);
		listView = (XListView) getView().findViewById(R.id.list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.showLoading();
		listView.setXListViewListener(new MarketFm1RefreshListener(this));
		 
		listAdapter = new MarketListAdapter(getActivity());
		listView.setAdapter(listAdapter);
		
		// The first load starts before the receiver is registered, so a refresh broadcast sent
		// earlier is not received.
		loadPage(1);
		//信息广播，用于刷新该列表
		refreshReceiver = new MarketFm1CityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torrovel.hulubao.market1.action_refresh");
		getActivity().registerReceiver(refreshReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.market1_fm2, container, false);
	}

	private MarketFm1CityReceiver refreshReceiver;

	@Override
	public void onDestroy() {
		super.onDestroyView();
		//释放广播
		if(refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
	}

	
	
}
