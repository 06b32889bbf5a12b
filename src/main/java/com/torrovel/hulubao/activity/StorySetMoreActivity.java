/*
 * Lists story albums in pages of 20 for one album type taken from the intent, and picks the title
 * from that type: 0 gives one title and any other value gives the other. onCreate sets up the
 * XListView, its StorySetMoreLoadListener and a StorySetMoreAdapter, then calls loadPage(1).
 * loadPage sends type, pageno and pagesize through StorySetMoreLoadTask on the thread pool.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.StorySetMoreAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 故事集（更多）列表
 */
public class StorySetMoreActivity extends BaseFragmentActivity {
	
	XListView listView;
	StorySetMoreAdapter adapter;
	private int page = 0;
	private int albumType = 0;
	
	private TitleLayout titleLayout;
	
	private StorySetMoreLoadTask loadTask;
	
	/**
	 * type 1 resets to page 1, and anything else advances one page. The request is skipped, with
	 * page left unchanged, while the previous task is still running.
	 */
	public final void loadPage(int type) {
		if(loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			String url = Constant.homeYsktUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			if(type == 1) {
				page = 1;
			} else {
				page++;
			}
			params.put("type", albumType);
			params.put("pageno", page);
			params.put("pagesize", 20);
			String paramStr = CommonUtil.buildParams(params);
			loadTask = new StorySetMoreLoadTask(this, type);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { url, paramStr });
		}
	}
	
	@Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list2);
        
        // Defaults to 0 when the extra is missing, which selects the first title and sends type=0
        // in requests.
        albumType = getIntent().getIntExtra("album_type", 0);
        //标题
		titleLayout = (TitleLayout) findViewById(R.id.common_title);
		initTitle(titleLayout);
		if(albumType == 0) {
			titleLayout.setCenterText("艺术课堂");
		} else {
			titleLayout.setCenterText("故事百宝箱");
		}
		
		listView = (XListView) findViewById(R.id.tabindex_list);
		listView.setPullLoadEnable(false);//禁止下拉刷新
		listView.setPullRefreshEnable(true);
		listView.showLoading();// 显示“正在加载”
		listView.setXListViewListener(new StorySetMoreLoadListener(this));
		
		adapter = new StorySetMoreAdapter(this);
		listView.setAdapter(adapter);
		
		//加载列表
		loadPage(1);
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
