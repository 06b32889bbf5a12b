/*
 * Lists the story sets of one magazine type in a pull-to-refresh list. onCreate reads the type
 * extra, picks the title image for types 0 to 2, gives the type to StorySetAdapter and loads page
 * 1; MagazineListRefreshListener calls loadPage for later pages.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.StorySetAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class MagazineListActivity extends BaseFragmentActivity {
	private TitleLayout titleLayout;
	/** 列表 */
	XListView listView;
	/** 适配器 */
	StorySetAdapter listAdapter;
	/** 当前页码 */
	private int pageNo = 0;
	/** 加载任务 */
	private MagazineListLoadTask loadTask;
	
	private int magazineType = 0;
	
	/**
	 * Skipped while a task is RUNNING. pageno 1 resets pageNo to 1 and any other value increments
	 * it, giving 1, then 2, then 3. The request sends type rather than an id and carries no
	 * userid.
	 */
	public final void loadPage(int pageno) {
		if(loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			String url = Constant.noteNsListUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			if(pageno == 1) {
				pageNo = 1;
			} else {
				pageNo ++;
			}
			params.put("pageno", pageNo);
			params.put("pagesize", 20);
			params.put("type", magazineType);
			String param = CommonUtil.buildParams(params);

			loadTask = new MagazineListLoadTask(this, pageno);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {url, param});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magazine_list_activity);
		
		//接收参数
		magazineType = getIntent().getIntExtra("type", 0);
		
		// A missing extra defaults to type 0, which gives the same title and adapter type as an
		// explicit 0.
		titleLayout = (TitleLayout) findViewById(R.id.title);
		
		switch(magazineType) {
		case 0:
			titleLayout.setCenterImageResource(R.drawable.speech_title_virus);
			break;
		case 1:
			titleLayout.setCenterImageResource(R.drawable.speech_title_quwen);
			break;
		case 2:
			titleLayout.setCenterImageResource(R.drawable.speech_title_tuzi);
			break;
		}
		initTitleLayout(titleLayout);
		
		listView = (XListView) findViewById(R.id.list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.showLoading();
		listView.setXListViewListener(new MagazineListRefreshListener(this));
		 
		listAdapter = new StorySetAdapter(this, magazineType);
		listView.setAdapter(listAdapter);
		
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

}
