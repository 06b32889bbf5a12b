/*
 * Home tab showing a paged XListView of home content, with a title search listener and a message
 * button. onActivityCreated builds the list and adapter and loads page 1 through IndexLoadTask.
 * onPause looks for an AdLayout banner in the list and stops its auto scroll, and onResume
 * restarts it when the host's tab adapter reports index 0. The message button opens MyMsgActivity
 * only after LoginRegUtil.checkLogin passes.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.IndexAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.view.AdLayout;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 首页
 */
public class TabIndexFm extends Fragment implements View.OnClickListener {
	
	HomeTabActivity activity;
	
	XListView listView;
	IndexAdapter adapter;
	private int page = 0;
	
	private AdLayout adLayout;
	
	private TitleLayout titleLayout;
	
	private IndexLoadTask loadTask;
	
	private ImageView messageButton;
	
	/**
	 * type 1 reloads from page 1, and other values fetch page + 1. Calls made while the previous
	 * IndexLoadTask is running are ignored without touching page.
	 */
	public final void loadPage(int type) {
		if(loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			String url = Constant.homePageUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			if(type == 1) {
				page = 1;
			} else {
				page++;
			}
			params.put("pageno", page);
			params.put("pagesize", 20);
			String paramStr = CommonUtil.buildParams(params);
			loadTask = new IndexLoadTask(this, type);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { url, paramStr });
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (HomeTabActivity) getActivity();
		
		// 标题
		titleLayout = (TitleLayout) getView().findViewById(
				R.id.common_title);
		titleLayout.setOnTitleClickListener(new IndexSearchListener(this));
		
		listView = (XListView) getView().findViewById(R.id.tabindex_list);
		listView.setPullLoadEnable(false);//禁止下拉刷新
		listView.setPullRefreshEnable(true);
		listView.showLoading();// 显示“正在加载”
		listView.setXListViewListener(new IndexLoadListener(this));
		
		adapter = new IndexAdapter(activity);
		listView.setAdapter(adapter);
		
		messageButton = (ImageView) getView().findViewById(R.id.tabindex_msg_img);
		messageButton.setOnClickListener(this);
		
		//加载首页
		loadPage(1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_tabindex, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// getChildAt indexes the currently attached child views, so the banner is found only
			// while the LinearLayout holding it as first child is the second attached child;
			// otherwise nothing is stopped. Any exception is swallowed, so pausing never fails
			// here.
			if(listView.getChildCount() > 1) {
				View view1 = listView.getChildAt(1);
				if(view1 instanceof LinearLayout) {
					LinearLayout layout = (LinearLayout) view1;
					if(layout.getChildCount() > 0) {
						View view2 = layout.getChildAt(0);
						if(view2 instanceof AdLayout) {
							// Cached so onResume can restart the same banner; it stays null until
							// a pause has found one.
							adLayout = (AdLayout) view2;
							adLayout.stopAutoScroll();
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Auto scroll resumes only when the home tab, index 0, is selected.
		if(activity.tabAdapter.getSelectedIndex() == 0) {
			if(adLayout != null) {
				adLayout.startAutoScroll();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.tabindex_msg_img) {
			if(LoginRegUtil.checkLogin(activity)) {
				Intent intent = new Intent(activity, MyMsgActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	}
}
