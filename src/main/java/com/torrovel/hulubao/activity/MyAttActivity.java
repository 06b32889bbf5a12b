/*
 * Lists the users the current user follows in a pull-to-refresh XListView, fetched 20 at a time
 * from Constant.followForUrl through MyAttLoadTask on the thread-pool executor. onCreate sets the
 * list to pull-refresh only, links a page listener and a title listener built with this activity,
 * and loads page 1. unfollow starts AttUserTask on a new thread for a logged-in user, passing
 * along the row position.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.UserListAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class MyAttActivity extends FragmentActivity
{
	private TitleLayout titleLayout;
	android.widget.TextView titleText;
	XListView listView;
	android.widget.ImageView emptyImage;
	private int pageNo = 1;
	UserListAdapter adapter;
	private MyAttLoadTask loadTask;
	
	
	@Override
	public void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_att);
		
		listView = (XListView) findViewById(R.id.common_list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.showLoading();
		listView.setXListViewListener(new MyAttPageListener(this));
		
		// handler is already set here even though it is declared further down, because field
		// initializers run when the activity is constructed, before onCreate.
		adapter = new UserListAdapter(this, handler);
		listView.setAdapter(adapter);
		emptyImage = (android.widget.ImageView) findViewById(R.id.common_empty_pic);
		titleLayout = (TitleLayout)findViewById(R.id.main_titlelayout);
		
		titleText = titleLayout.getRightText();
		titleLayout.setOnTitleClickListener(new MyAttTitleListener(this));
		
		loadPage(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	Handler handler = new MyAttHandler(this);
	
	/**
	 * A loadType of 1 reloads from page 1; any other value requests the next page.
	 */
	public final void loadPage(int loadType)
	{
		// A call made while the previous task is running is dropped and leaves pageNo unchanged.
		// Otherwise, for example, after pages 1 and 2 a call with 2 requests page 3, and a call
		// with 1 goes back to page 1.
		if ((loadTask == null) || (loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			// 拼装URL
			String url = Constant.followForUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			if (loadType == 1) {
				pageNo = 1;
			} else {
				pageNo++;
			}
			// userid is sent only when someone is logged in. pageno and pagesize are always sent.
			if (UserUtil.currentUser != null) {
				params.put("userid", UserUtil.currentUser.getUserId());
			}
			params.put("pageno", pageNo);
			params.put("pagesize", 20);
			String apiOption = CommonUtil.buildParams(params);
			loadTask = new MyAttLoadTask(this, loadType);
			loadTask.executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { url, apiOption });
		}
	}
	
	public final void unfollow(String userId, int position)
	{
		if (UserUtil.currentUser != null) {
			new Thread(new AttUserTask(this, userId, position)).start();
		}
	}
}
