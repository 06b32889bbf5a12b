/*
 * Hosts the app's main screen. onCreate starts the music service and builds two shared image
 * loaders. It wires five fragments to the bottom radio group through FragmentSwitcher and
 * registers two broadcast receivers, one for alert messages and one for player status. If no user
 * is in memory, it restores the saved login and signs in on a background thread; otherwise it
 * posts message 0 to its handler. A static instance field gives other classes a way to reach this
 * activity, and the music bar's clicks go through PlayUtil or open the player screen, both only
 * after a login check.
 */
package com.torrovel.hulubao.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.adapter.FragmentSwitcher;
import com.torrovel.hulubao.img.ImageCache;
import com.torrovel.hulubao.img.ImageLoader;
import com.torrovel.hulubao.service.MusicPlayService;
import com.torrovel.hulubao.util.AppUpdater;
import com.torrovel.hulubao.util.CommonUtil;
import com.torrovel.hulubao.util.LoginInfo;
import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.PlayUtil;
import com.torrovel.hulubao.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class HomeTabActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Set in onCreate and never cleared here, so it points at the most recently created instance;
	 * onClick passes it, not this, to PlayUtil.
	 */
	public static HomeTabActivity instance;
	/**
	 * Both loaders are static and rebuilt on each onCreate: thumbnails are sized against a third
	 * of the screen width, covers against the full width.
	 */
	public static ImageLoader thumbLoader;//缩略图加载器
	public static ImageLoader coverLoader;//背景图加载器
	
	/**
	 * The order of this list is the tab order handed to FragmentSwitcher; TabEmptyFm sits at index
	 * 2 of 5.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();//Fragment列表
	private RadioGroup tabGroup;//标签
	public FragmentSwitcher tabAdapter;//切换Fragment的适配器
	
	private int screenWidth;
	
	private FrameLayout badgeLayout;
	private TextView badgeText;
	private FrameLayout musicLayout;
	/** 播放暂停 */
	ImageView playButton;
	/** 加载 */
	ProgressBar loadingBar;
	/** 播放服务 */
	private Intent serviceIntent;
	
	/** 是否正在播放 */
	boolean playing;
	
	/**
	 * Each receiver is handed this activity; unregisterReceivers nulls these fields so a second
	 * release does nothing.
	 */
	private BroadcastReceiver alertReceiver = new HomeTabMsgReceiver(this);
	private BroadcastReceiver statusReceiver = new HomeTabPlayerReceiver(this);
	
	/**
	 * Gets message 0 at startup when a user is already logged in.
	 */
	Handler handler = new HomeTabHandler(this);
	
	/**
	 * Filled only on the third-party login path, just before that thread starts, so they stay null
	 * after an account-password login or when nothing was saved.
	 */
	String deviceModel; 
	String channelId;
	String deviceId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_tab_fm);

		instance = this;
		playing = false;
		
		//启动播放服务
		serviceIntent = new Intent(this, MusicPlayService.class);
		startService(serviceIntent);
		
		musicLayout = (FrameLayout) findViewById(R.id.tab_music);
		musicLayout.setOnClickListener(this);
		
		playButton = (ImageView) findViewById(R.id.imgbtn_pause);
		playButton.setOnClickListener(this);
		
		loadingBar = (ProgressBar) findViewById(R.id.progress);
		
		screenWidth = CommonUtil.getScreenWidth(this);
		//初始化图片加载器
		thumbLoader = new ImageLoader(this, screenWidth/3);
		thumbLoader.init();
		// Both loaders ask ImageCache.getInstance for the same "cache" name; on a 1080-pixel-wide
		// screen thumbnails target 360 and covers 1080.
		thumbLoader.setImageCache(ImageCache.getInstance(this, "cache"));
		coverLoader = new ImageLoader(this, screenWidth);
		coverLoader.init();
		coverLoader.setImageCache(ImageCache.getInstance(this, "cache"));
		
		//Fragment列表
		fragments.add(new TabIndexFm2());
		fragments.add(new TabBbsFm());
		fragments.add(new TabEmptyFm());
		fragments.add(new TabMarketFm());
		fragments.add(new TabMyFm());
		//底部标签切换
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		// FragmentSwitcher gets the fragment list and the radio group together, so checking a tab
		// switches the fragment; the extra listener is attached after construction.
		tabAdapter = new FragmentSwitcher(this, fragments, tabGroup);
		tabAdapter.setOnTabSelectedListener(new HomeTabExtraListener(this));
		
		badgeLayout = (FrameLayout) findViewById(R.id.badge_layout);
		badgeText = (TextView) findViewById(R.id.msg_count);
		
		//注册广播接收器，监听提醒消息
		IntentFilter alertFilter = new IntentFilter();
		alertFilter.addAction("com.torrovel.hulubao.show_alert");
		// Both receivers are released through unregisterReceivers, on exit or at onDestroy.
		registerReceiver(alertReceiver, alertFilter);
		
		//附加播放服务的广播接收器
		IntentFilter filter = new IntentFilter();
		// These five actions are the player states that statusReceiver reacts to.
		filter.addAction("com.hulubao.action.ISERROR");
		filter.addAction("com.hulubao.action.ISLOADING");
		filter.addAction("com.hulubao.action.ISPLAY");
		filter.addAction("com.hulubao.action.ISSTOP");
		filter.addAction("com.hulubao.action.ISPAUSE");
		//注册广播接收器，服务
		registerReceiver(statusReceiver, filter);
		
		// Login type "1" reads account and password; "2", "3" and "5" read openId, accessToken and
		// unionId; any other value, including null, starts no login.
		if(UserUtil.currentUser == null) {//记住帐号，自动登录
			LoginInfo info = UserUtil.loadLoginInfo(getApplicationContext());
			String type = info.getLoginType();
			if("1".equals(type)) {//帐号密码登录
				String account = info.getAccount();
				String password = info.getPassword();
				
				// The network login runs on a new plain thread, so onCreate returns without
				// waiting for it.
				new Thread(new HomeTabLoginRunnable(this, account, password)).start();
			} else if("2".equals(type) || "3".equals(type) || "5".equals(type)) {//QQ、微博、微信登录
				String openId = info.getOpenId();
				String accessToken = info.getAccessToken();
				String unionId = info.getUnionId();
				// source is the same login type string, passed on to the third-party login thread.
				String source = info.getLoginType();

				deviceModel = Build.MODEL; 
				channelId = CommonUtil.getChannelId(this);
				deviceId = CommonUtil.getDeviceId(this);
				
				new HomeTabThirdLoginThread(this, openId, source, unionId, accessToken).start();
			}
		} else {
			//已登录，直接通知处理
			handler.sendEmptyMessage(0);
		}
		
		CommonUtil.initialize(this);
		// The device's last known location gives the current city (stored by UserUtil.saveLocation),
		// so the city list shows it when it first opens.
		Location location = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {
			UserUtil.saveLocation(this, location.getLongitude(), location.getLatitude());
		}
		
		//检查新版本
		AppUpdater appUpdater = new AppUpdater(this, true);
		appUpdater.checkForUpdate();
	}
	
	/**
	 * An empty or null count becomes "0" and hides the badge; "5" shows 5 and "150" is capped to
	 * 99. A non-numeric string makes Integer.parseInt throw NumberFormatException to the caller.
	 */
	public final void updateBadge(String count) {
		count = TextUtils.isEmpty(count)? "0" : count;
		int num = Integer.parseInt(count);
		if(num <= 0) {
			badgeLayout.setVisibility(View.GONE);
		} else {
			badgeLayout.setVisibility(View.VISIBLE);
			num = (num > 99)? 99 : num;
			badgeText.setText(String.valueOf(num));
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back never finishes the activity directly; the exit dialog's listener decides what
		// happens.
		LoginRegUtil.showExitDialog(this, new HomeTabExitClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// The null checks in unregisterReceivers let this call pass over receivers that were
		// already released.
		unregisterReceivers();
		super.onDestroy();
	}
	
	//解除广播接收器
	public final void unregisterReceivers() {
		// Any exception from unregisterReceiver is swallowed, and a failure on the first receiver
		// skips the second.
		try {
			if(alertReceiver != null) {
				unregisterReceiver(alertReceiver);
				alertReceiver = null;
			}
			
			if(statusReceiver != null) {
				unregisterReceiver(statusReceiver);
				statusReceiver = null;
			}
		} catch(Exception e) {
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		// Both buttons act only when checkLogin passes; the play button reads playing, which this
		// method never updates, to choose between pause and resume.
		case R.id.imgbtn_pause://启动停止声音播放
			if(LoginRegUtil.checkLogin(this)) {
				if(playing) {
					PlayUtil.requestPause(HomeTabActivity.instance);
				} else {
					PlayUtil.requestPausePlay(HomeTabActivity.instance);
				}
			}
			break;
		case R.id.tab_music://进入播放界面
			if(LoginRegUtil.checkLogin(this)) {
				Intent intent = new Intent(this, MusicPlayActivity.class);
				startActivity(intent);
				
				// The fade animations apply to the transition into MusicPlayActivity.
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			break;
		}
	}
}
