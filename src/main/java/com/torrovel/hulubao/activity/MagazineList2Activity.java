/*
 * Shows one magazine's items in a pull-to-refresh list, with a music bar that follows playback.
 * onCreate reads the magazine id and type from the intent, picks the title image, then loads page
 * 1 through MagazineList2LoadTask; MagazineList2RefreshListener drives later loads through
 * loadPage. A MusicPlayReciever is registered in onCreate and unregistered in onDestroy. It
 * updates the play button and loading bar, and the click handler asks it whether something is
 * playing.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.receiver.MusicPlayReciever;
import com.torrovel.hulubao.adapter.MagazineList2Adapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.PlayUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

public class MagazineList2Activity extends BaseFragmentActivity implements View.OnClickListener {
	private TitleLayout titleLayout;
	/** 列表 */
	XListView listView;
	/** 适配器 */
	MagazineList2Adapter listAdapter;
	/** 当前页码 */
	private int pageNo = 0;
	/** 加载任务 */
	private MagazineList2LoadTask loadTask;

	private ImageView playButton;// 播放按钮
	private ProgressBar loadingBar;// 加载
	/** 接收正在播放的声音广播 */
	private MusicPlayReciever musicReceiver;
	private FrameLayout musicLayout;
	
	private String magazineId;
	
	private int magazineType;
	
	/**
	 * A call made while a load task is RUNNING is dropped and leaves pageNo unchanged. pageno 1
	 * resets the counter; any other value just increments it, so loadPage(5) after page 1 requests
	 * page 2. The task still receives the caller's pageno.
	 */
	public final void loadPage(int pageno) {
		if(loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			String url = Constant.notesUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			if(pageno == 1) {
				pageNo = 1;
			} else {
				pageNo ++;
			}
			params.put("pageno", pageNo);
			params.put("pagesize", 20);
			params.put("id", magazineId);
			// userid is sent only when a user is in memory.
			if(UserUtil.currentUser != null) {
				params.put("userid", UserUtil.currentUser.getUserId());
			}
			String param = CommonUtil.buildParams(params);

			loadTask = new MagazineList2LoadTask(this, pageno);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {url, param});
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		case R.id.imgbtn_pause://播放暂停
			// The null check covers clicks before the receiver exists; the play state comes from
			// the receiver, not from a field in this class.
			if(musicReceiver != null && LoginRegUtil.checkLogin(this)) {
				if(musicReceiver.isPlaying()) {
					PlayUtil.requestPause(MagazineList2Activity.this);
				} else {
					PlayUtil.requestPausePlay(MagazineList2Activity.this);
				}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magazine_list_activity);
		
		//接收参数
		magazineId = getIntent().getStringExtra("mage_id");
		magazineType = getIntent().getIntExtra("mage_type", 0);
		
		titleLayout = (TitleLayout) findViewById(R.id.title);
		// Types other than 0, 1 and 2 leave the title image unset; a missing extra defaults to 0.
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
		// Pull-to-load starts off and pull-to-refresh starts on before the first request.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.showLoading();
		listView.setXListViewListener(new MagazineList2RefreshListener(this));
		 
		listAdapter = new MagazineList2Adapter(this);
		listView.setAdapter(listAdapter);
		
		musicLayout = (FrameLayout) findViewById(R.id.music_layout);
		musicLayout.setVisibility(View.VISIBLE);
		//播放暂停
		playButton = (ImageView) findViewById(R.id.imgbtn_pause);
		playButton.setOnClickListener(this);
		// 加载
		loadingBar = (ProgressBar) findViewById(R.id.progress);
		//注册播放广播，修改按钮显示
		musicReceiver = new MusicPlayReciever(playButton, loadingBar);
		MusicPlayReciever.register(this, musicReceiver);
		
		// The icon is set once here, after registration, so the screen opens matching the current
		// playback; later changes come through the receiver.
		if (musicReceiver.isPlaying()) {
			playButton.setImageResource(R.drawable.stop);
		} else {
			playButton.setImageResource(R.drawable.play);
		}
		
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered after super.onDestroy; the receiver field itself is not cleared.
		if(musicReceiver != null) {//解除播放广播
			MusicPlayReciever.unregister(this, musicReceiver);
		}
	}
	
}
