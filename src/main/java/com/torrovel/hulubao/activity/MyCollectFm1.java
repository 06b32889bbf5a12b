/*
 * Fragment that lists the user's collected items of type 0 through a BbsListAdapter in a
 * pull-to-refresh list; it is the first page of MyCollectActivity's pager. onCreateView only
 * inflates the layout, and onActivityCreated then looks up the views, attaches the adapter and
 * requests page 1. The page listener and the load task both receive this fragment. loadPage keeps
 * the page number here and sends its request to the collect query URL.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.BbsListAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class MyCollectFm1 extends Fragment implements OnClickListener {
	XListView listView;
	BbsListAdapter adapter;
	private MyCollectFm1LoadTask loadTask;


	ImageView emptyImage;
	private int page = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.xlv_loadmore, container, false);
	}
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// getView() can be used here because onCreateView has already returned the inflated
		// layout.
		emptyImage = (ImageView)getView().findViewById(R.id.empty_img);
		listView = (XListView)getView().findViewById(R.id.listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.showLoading();
		listView.setXListViewListener(new MyCollectFm1PageListener(this));
		adapter = new BbsListAdapter(this.getActivity(),null);
		listView.setAdapter(adapter);

		this.loadPage(1);
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	/** flag 1 reloads from the first page, anything else loads the next page. */
	public final void loadPage(int flag)
	{
		// A new request is made only when no earlier task is running, and only then is the page
		// counter reset or advanced.
		if(loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			String serverUrl = Constant.queryCollectUrl;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			// Example: after page 1, a flag other than 1 requests page 2, and a flag of 1 resets
			// to page 1.
			if(flag == 1) {
				this.page = 1;
			} else {
				this.page ++;
			}
			// The userid parameter is left out when no user is logged in.
			if(UserUtil.currentUser != null) {
				dataMap.put("userid", UserUtil.currentUser.getUserId());
			}
			// Type 0 keeps this list apart from MyCollectFm2, which sends type 1 to the same URL
			// with otherwise identical parameters.
			dataMap.put("type", 0);
			dataMap.put("pageno", page);
			dataMap.put("pagesize", 20);
			String dataStr = CommonUtil.buildParams(dataMap);
			loadTask = new MyCollectFm1LoadTask(this, flag);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl, dataStr);
		}
	}
	@Override
	public void onClick(View v) {
		v.getId();
	}
}
