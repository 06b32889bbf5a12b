/*
 * Lists the posts of the user whose id arrives as the "userid" extra, using pull-to-refresh and
 * paging through BbsListUserLoadTask on the thread pool. onCreate wires the list, adapter and
 * refresh listener, then requests page 1 at once. Unlike the other post screens here, it extends
 * FragmentActivity directly.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.BbsListUserAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class BbsListUserActivity extends FragmentActivity implements OnClickListener {
	XListView listView;
	BbsListUserAdapter adapter;
	/**
	 * Page numbers start at 1. loadBbs resets this field or advances it before each request it
	 * actually sends.
	 */
	private int page = 1;
	private String userId;
	Handler handler = new BbsListUserHandler(this);

	private BbsListUserLoadTask loadTask;

	/**
	 * Direction 1 reloads from page 1, and anything else asks for the next page of 20. The current
	 * user id is sent as userid only when logged in. A call is dropped while a load is running.
	 */
	public final void loadBbs(int direction) {
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			String url = Constant.noteByUserIdUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			if (direction == 1) {
				page = 1;
			} else {
				page++;
			}
			// otherid is the user whose posts are listed, and userid is the viewer. The two are
			// sent as separate parameters.
			params.put("otherid", userId);
			if (UserUtil.currentUser != null) {
				params.put("userid", UserUtil.currentUser.getUserId());
			}
			params.put("pageno", page);
			params.put("pagesize", 20);
			String strParams = CommonUtil.buildParams(params);
			loadTask = new BbsListUserLoadTask(this, direction);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url, strParams });
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bbsinfo_btn_return) {
			onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_list_user);

		// A missing extra leaves userId null, and that null is still put into the request
		// parameters.
		userId = getIntent().getStringExtra("userid");
		findViewById(R.id.bbsinfo_btn_return).setOnClickListener(this);
		listView = (XListView) findViewById(R.id.message_list);
		// Pull-to-load is off at start, and refresh is handled by BbsListUserRefreshListener.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.showLoading();
		listView.setXListViewListener(new BbsListUserRefreshListener(this));
		adapter = new BbsListUserAdapter(this);
		listView.setAdapter(adapter);
		// The first load is sent from onCreate, not onResume, so returning to this screen does not
		// refetch.
		loadBbs(1);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
