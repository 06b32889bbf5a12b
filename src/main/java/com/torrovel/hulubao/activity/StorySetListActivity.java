/*
 * Shows one story set's album list in pages of 20, next to a play/pause button. onCreate reads the
 * set id from the intent, wires the XListView to a StorySetListLoadListener and an
 * AlbumListAdapter, then requests page 1. loadPage builds the query and hands it to
 * StorySetListLoadTask on the thread pool. A MusicPlayReciever is built on the play button and
 * progress bar, registered in onCreate and unregistered in onDestroy. onClick reads the receiver's
 * playing state to choose between a PlayUtil pause request and a resume request.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.activity.receiver.MusicPlayReciever;
import com.torrovel.hulubao.adapter.AlbumListAdapter;
import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.PlayUtil;
import com.torrovel.hulubao.util.UserUtil;
import com.torrovel.hulubao.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 专辑列表
 */
public class StorySetListActivity extends BaseFragmentActivity implements View.OnClickListener {

	XListView listView;
	AlbumListAdapter adapter;
	/**
	 * Last requested page number. It is 0 until the first load, so a first call with a type other
	 * than 1 would also ask for page 1.
	 */
	private int page = 0;

	private String storySetId;

	private StorySetListLoadTask loadTask;

	// 播放
	private ImageView playButton;
	private ProgressBar progressBar;
	private MusicPlayReciever musicReceiver;

	/**
	 * type 1 restarts at page 1, and any other value asks for the next page, e.g. page 3 after
	 * pages 1 and 2. While a task is running the call is dropped before page changes, so
	 * overlapping pull events never skip a page number.
	 */
	public final void loadPage(int type) {
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			String url = Constant.storyZjListUrl;
			Map<String, Object> params = new HashMap<String, Object>();
			if (type == 1) {
				page = 1;
			} else {
				page++;
			}
			params.put("pageno", page);
			params.put("pagesize", 20);
			// This is null when the intent carried no storyset_id extra, since getStringExtra
			// returns null for a missing key.
			params.put("id", storySetId);
			// The userid parameter is sent only when a user is logged in.
			if(UserUtil.currentUser != null) {
				params.put("userid", UserUtil.currentUser.getUserId());
			}
			String paramStr = CommonUtil.buildParams(params);
			loadTask = new StorySetListLoadTask(this, type);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { url, paramStr });
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list1);
		
		storySetId = getIntent().getStringExtra("storyset_id");

		// 标题
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.common_title);
		initTitle(titleLayout);

		listView = (XListView) findViewById(R.id.tabindex_list);
		listView.setPullLoadEnable(false);// 禁止下拉刷新
		listView.setPullRefreshEnable(true);
		listView.showLoading();// 显示“正在加载”
		listView.setXListViewListener(new StorySetListLoadListener(this));

		adapter = new AlbumListAdapter(this, true);
		listView.setAdapter(adapter);

		playButton = (ImageView) findViewById(R.id.content_play_img);
		playButton.setOnClickListener(this);
		
		progressBar = (ProgressBar) findViewById(R.id.fm_progressbar);

		// The receiver is built after both views are found because it is given them; its isPlaying
		// state then picks the starting icon.
		musicReceiver = new MusicPlayReciever(playButton, progressBar);
		MusicPlayReciever.register(this, musicReceiver);
		
		if(musicReceiver.isPlaying()) {
			playButton.setImageResource(R.drawable.content_pause);
		} else {
			playButton.setImageResource(R.drawable.content_play);
		}

		// 加载列表
		loadPage(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (musicReceiver != null) {
			MusicPlayReciever.unregister(this, musicReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.content_play_img) {
			if (musicReceiver != null) {
				// Playback control requires login; when checkLogin fails, nothing is requested.
				if (!LoginRegUtil.checkLogin(this)) {
					return;
				}
				if (musicReceiver.isPlaying()) {
					PlayUtil.requestPause(this);
				} else {
					PlayUtil.requestPausePlay(this);
				}
			}
		}
	}
}
