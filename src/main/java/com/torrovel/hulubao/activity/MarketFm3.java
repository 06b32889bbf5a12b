/*
 * Fragment with a pull-to-refresh list backed by MarketAdapter and filled by MarketLoadTask.
 * onActivityCreated builds the list and loads page 1; MarketFm3RefreshListener calls loadPage for
 * refreshes and further pages.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class MarketFm3 extends Fragment implements View.OnClickListener {
	/** 列表 */
	XListView listView;
	/** 适配器 */
	MarketAdapter listAdapter;
	/** 当前页码 */
	private int pageNo = 1;
	/** 加载任务 */
	private MarketLoadTask loadTask;
	
	/**
	 * Nothing starts while a task is RUNNING. pageno 1 resets pageNo; any other value adds one, so
	 * pages go 1, 2, 3 whatever number is passed. Only pageno and pagesize 20 are sent.
	 */
	public final void loadPage(int pageno) {
		if(loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			Map<String, Object> params = new HashMap<String, Object>();

			if(pageno == 1) {
				pageNo = 1;
			} else {
				pageNo ++;
			}
			
			params.put("pageno", pageNo);
			params.put("pagesize", 20);
			String param = CommonUtil.buildParams(params);

			loadTask = new MarketLoadTask(this, pageno);
			//请求地址为空
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"", param});
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (XListView) getView().findViewById(R.id.list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.showLoading();
		listView.setXListViewListener(new MarketFm3RefreshListener(this));
		 
		// The adapter is given both the fragment and its activity.
		listAdapter = new MarketAdapter(this, getActivity());
		listView.setAdapter(listAdapter);
		
		loadPage(1);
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
		return inflater.inflate(R.layout.market3_fm, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
}
