/*
 * Lists the posts of the user whose id arrives in the "userid" extra. Pages of 20 are fetched from
 * Constant.noteByUserIdUrl through MyBbsLoadTask on the thread-pool executor. onCreate sets up the
 * XListView with pull-refresh only, links a page listener built with this activity and loads page
 * 1.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.os.Handler;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.MyBbsAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class MyBbsActivity extends BaseFragmentActivity
{
	private String otherUserId;
	XListView listView;
	android.widget.ImageView emptyImage;
	private int pageNo = 1;
	MyBbsAdapter adapter;
	private MyBbsLoadTask loadTask;
	
	
	@Override
	public void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bbs);
		
		otherUserId = getIntent().getStringExtra("userid");
		
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.main_titlelayout);
		setTitleLayout(titleLayout);
		
		emptyImage = (android.widget.ImageView) findViewById(R.id.common_empty_pic);
		listView = (XListView) findViewById(R.id.common_list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.showLoading();
		listView.setXListViewListener(new MyBbsPageListener(this));
		adapter = new MyBbsAdapter(this);
		listView.setAdapter(adapter);
		loadPosts(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	Handler handler = new MyBbsHandler(this);
	
	/**
	 * A loadType of 1 restarts at page 1; any other value fetches the next page of 20.
	 */
	public final void loadPosts(int loadType)
	{
		// Returns without touching pageNo while the previous task is running, so a refresh during
		// a load is dropped.
		if ((loadTask != null) && (loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
			return;
		}
		
		String url = Constant.noteByUserIdUrl;
		Map<String, Object> params = new HashMap<String, Object>();
		if (loadType == 1) {
			pageNo = 1;
		} else {
			// Advances one page per call, e.g. after page 2 the next call requests page 3.
			pageNo++;
		}
		// otherid is the id from the extra, and the viewer's own userid is added only when logged
		// in.
		params.put("otherid", otherUserId);
		if (UserUtil.currentUser != null) {
			params.put("userid", UserUtil.currentUser.getUserId());
		}
		params.put("pageno", pageNo);
		params.put("pagesize", 20);
		String apiOption = CommonUtil.buildParams(params);
		loadTask = new MyBbsLoadTask(this, loadType);
		loadTask.executeOnExecutor(
			AsyncTask.THREAD_POOL_EXECUTOR, 
			new String[] { url, apiOption });
	}
}
