/*
 * Shows the albums the current user has bought in a pull-to-refresh list, with a play/pause button
 * for music playback. onCreate builds the list and registers a MusicPlayReciever that holds the
 * play button and the progress bar, then requests page 1. The page listener, the handler and the
 * load task each receive this activity. loadPage keeps the page counter in the activity and sends
 * pageno, a pagesize of 20 and, when someone is logged in, userid. onDestroy unregisters the
 * receiver that onCreate registered.
 */
package com.torrovel.hulubao.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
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

public class MyBuyedActivity extends BaseFragmentActivity implements OnClickListener {
	XListView listView;
	AlbumListAdapter adapter;
	private MyBuyedLoadTask loadTask;


	ImageView emptyImage;
	private ImageView playButton;
	private ProgressBar progressBar;
	private MusicPlayReciever musicReceiver;
	
	private int page = 1;
	Handler handler = new MyBuyedHandler(this);
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_buyed);
		
		TitleLayout titleLayout=(TitleLayout)findViewById(R.id.title_layout);
		initTitle(titleLayout);
		
		
		emptyImage = (ImageView)findViewById(R.id.empty_img);
		listView = (XListView)findViewById(R.id.listview);
		// Pull-to-load-more starts off and pull-to-refresh starts on, and the list shows its
		// loading state before the first request is made.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.showLoading();
		listView.setXListViewListener(new MyBuyedPageListener(this));
		adapter = new AlbumListAdapter(this, false);
		listView.setAdapter(adapter);
		
		playButton = (ImageView) findViewById(R.id.play_button);
		playButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		musicReceiver = new MusicPlayReciever(playButton, progressBar);
		MusicPlayReciever.register(this, musicReceiver);
		// The first icon follows the receiver's playing state: the pause icon while playing, the
		// play icon otherwise.
		if( musicReceiver.isPlaying() )
			playButton.setImageResource(R.drawable.ic_pause);		
		else
			playButton.setImageResource(R.drawable.ic_play);
		
		this.loadPage(1);
	}
	protected void onDestroy() {
		super.onDestroy();
		if(musicReceiver!=null) {
			MusicPlayReciever.unregister(this, musicReceiver);
		}
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}
	/** flag 1 reloads from the first page, anything else loads the next page. */
	public final void loadPage(int flag)
	{
		// No request is sent while the previous task is still running, so repeated pulls do not
		// overlap; the page counter changes only when a request is actually sent.
		if(loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			String serverUrl = Constant.buyedListUrl;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			// Example: after page 2, a flag of 0 asks for page 3, and a flag of 1 goes back to
			// page 1.
			if(flag == 1) {
				this.page = 1;
			} else {
				this.page ++;
			}
			// Without a logged-in user the userid parameter is left out entirely.
			if(UserUtil.currentUser != null) {
				dataMap.put("userid", UserUtil.currentUser.getUserId());
			}
			dataMap.put("pageno", page);
			dataMap.put("pagesize", 20);
			String dataStr = CommonUtil.buildParams(dataMap);
			loadTask = new MyBuyedLoadTask(this, flag);
			// The task gets the URL and the encoded parameter string as its two arguments, in that
			// order, and runs on the shared thread pool.
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serverUrl, dataStr);
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.play_button){
			// Nothing happens unless the receiver exists and checkLogin returns true; this method
			// only sends the request and does not change the icon itself.
			if(musicReceiver!=null && LoginRegUtil.checkLogin(this)){
				if( musicReceiver.isPlaying() )
					PlayUtil.requestPause(this);
				else
					PlayUtil.requestPausePlay(this);
				
			}
		}
	}
	

}
