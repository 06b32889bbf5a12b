/*
 * Plays stories through the shared MyApplication.mediaPlayer and reports its state to the rest of
 * the app by broadcast. onCreate takes the playlist and player from MyApplication, makes itself
 * the player's listener and registers receivers for control actions and phone state; onDestroy
 * unregisters them. A play request resets the player, sets the URL, prepares asynchronously and
 * broadcasts ISLOADING. onPrepared then starts playback, saves the story and broadcasts ISPLAY,
 * while onError broadcasts ISERROR. currentUrl stops a second request for the story already
 * loading, and onCompletion uses MyApplication.playMode to choose what plays next.
 */
package com.torrovel.hulubao.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.torrovel.hulubao.MyApplication;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.util.PlayUtil;

import java.util.List;

/**
 * 功能描述：播放Service
 */
public class MusicPlayService extends Service implements OnBufferingUpdateListener, OnCompletionListener, 
                                                         OnErrorListener, OnPreparedListener{
    
	/**
	 * References MyApplication.playList itself, so clearing or adding here changes the app-wide
	 * playlist.
	 */
	List<Story> stories;
	/**
	 * Index into stories of the story last loaded; next and previous wrap around the ends.
	 */
	int currentIndex;
	public static boolean paused = false;
	/**
	 * URL of the request being prepared. It is emptied once playback starts, fails or completes,
	 * which lets the next request for any URL through.
	 */
	private String currentUrl;
	private PlayControlReceiver controlReceiver;
	private PhoneStatRec phoneStateReceiver;
	/**
	 * Set only when PhoneStatRec paused playback, so an ended call resumes only what a call
	 * interrupted.
	 */
	boolean pausedByCall;
	MediaPlayer mediaPlayer;
	/**
	 * Length in milliseconds, read once the source is prepared.
	 */
	int duration; 
	
	/**
	 * Reports whether the Wi-Fi network is available. A null context, missing network info or any
	 * exception all give false.
	 */
	public static boolean isWifiAvailable(Context context) { 
		try {
            if (context != null) { 
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
                NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
                if (info != null) {
                    return info.isAvailable(); 
                }
            } 
         } catch (Exception e) { 
        	 return false; 
         } 
		return false; 
	}
	
	public MusicPlayService(){
		super();
		currentIndex = 0;
		pausedByCall = false;
		duration = 0;
		currentUrl = "";
	}
	
	
	@Override
	public void onBufferingUpdate(MediaPlayer paramMediaPlayer, int paramInt) {
	}

	@Override
	public void onCompletion(MediaPlayer paramMediaPlayer) {
		// Cleared first so playStoryAt does not skip a story whose URL equals the one that just
		// ended.
		currentUrl = "";
		// playMode 0 stops after one story and broadcasts ISSTOP. 1 replays the same story. 2
		// loops the list, replaying a lone story. 3 plays up to the last story, then stops with
		// ISSTOP.
		if(MyApplication.playMode == 0){
        	mediaPlayer.stop();
	        Intent intent = new Intent("com.hulubao.action.ISSTOP");
	        sendBroadcast(intent);
        }else if(MyApplication.playMode == 1){
        	// start() after completion plays the same source again from the beginning.
        	mediaPlayer.start();
        }else if(MyApplication.playMode == 2){
        	if(stories!=null && stories.size() == 1){
        		mediaPlayer.start();
        	}else{
        		playNextStory();
        	}
        }else if(MyApplication.playMode == 3){
        	if(currentIndex == stories.size()-1){
        		mediaPlayer.stop();
    	        Intent intent = new Intent("com.hulubao.action.ISSTOP");
    	        sendBroadcast(intent);
        	}else{
        		playNextStory();
        	}
        }
	}
	
	/**
	 * Advances currentIndex with wrap-around: at the last index it goes to 0, e.g. index 4 of 5
	 * stories becomes 0. The range check then pulls a stale index back to 0, e.g. 7 of 5 becomes 8
	 * and then 0, before playing.
	 */
	void playNextStory(){
		if(stories!=null && stories.size()>0){
    		if(currentIndex == stories.size()-1){
    			currentIndex = 0;
    		}else{
    			currentIndex = currentIndex+1;
    		}
    		if(currentIndex<0 || currentIndex>stories.size()-1){
    			currentIndex = 0;
    		}
    		playStoryAt(currentIndex);
    	}
	}
	
	/**
	 * Static counterpart of playNextStory taking the service explicitly. Index 0 wraps to the last
	 * story, e.g. 0 of 5 becomes 4, and an out-of-range result falls back to 0.
	 */
	static void playPreviousStory(MusicPlayService service){
		if(service.stories!=null && service.stories.size()>0){
    		if(service.currentIndex == 0){
    			service.currentIndex = service.stories.size()-1;
    		}else{
    			service.currentIndex = service.currentIndex-1;
    		}
    		if(service.currentIndex<0 || service.currentIndex>service.stories.size()-1){
    			service.currentIndex = 0;
    		}
    		service.playStoryAt(service.currentIndex);
    	}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		 // Both are references to the objects held in MyApplication, not copies, so other code
		 // sees every change.
		 stories = MyApplication.playList;
		 mediaPlayer = MyApplication.mediaPlayer;
		 
		 // This service now receives the player's buffering, completion, error and prepared
		 // callbacks, replacing any listener set before.
		 mediaPlayer.setOnBufferingUpdateListener(this);
		 mediaPlayer.setOnCompletionListener(this);
		 mediaPlayer.setOnErrorListener(this);
		 mediaPlayer.setOnPreparedListener(this);
	
		 controlReceiver = new PlayControlReceiver(this);
		 
		 phoneStateReceiver = new PhoneStatRec(this);
		 
		 // 动态注册控制广播接收器
	     IntentFilter controlFilter = new IntentFilter();
	     controlFilter.addAction("com.hulubao.action.PLAY");
	     controlFilter.addAction("com.hulubao.action.NET_PLAY");
	     controlFilter.addAction("com.hulubao.action.PAUSE_PLAY");
	     controlFilter.addAction("com.hulubao.action.PAUSE");
	     controlFilter.addAction("com.hulubao.action.STOP");
	     controlFilter.addAction("com.hulubao.action.NEXT");
	     controlFilter.addAction("com.hulubao.action.LAST");
	    
	     // Each registration here is matched by an unregisterReceiver in onDestroy.
	     registerReceiver(controlReceiver, controlFilter);
	     
	     IntentFilter phoneFilter = new IntentFilter();
		 // PhoneStatRec pauses playback while a call is active.
		 phoneFilter.addAction("android.intent.action.PHONE_STATE");
	     registerReceiver(phoneStateReceiver, phoneFilter); 
	     
	}



	@Override
	public void onDestroy() {
		// 注销广播接收器
		unregisterReceiver(controlReceiver);
		unregisterReceiver(phoneStateReceiver);
	    super.onDestroy();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so the player does not also call
        // onCompletion.
        Intent intent = new Intent("com.hulubao.action.ISERROR");
        sendBroadcast(intent);
        currentUrl = "";
        mediaPlayer.stop();
        // reset() returns the player to idle, so a later request can set a new source.
        mediaPlayer.reset();
		return true;
	}


	@Override
	public void onPrepared(MediaPlayer paramMediaPlayer) {
		// Called once prepareAsync finishes, so playback starts only when the source is ready.
		// Clearing currentUrl lets the same URL be requested again.
		mediaPlayer.start();
		currentUrl = "";
		// The size check keeps a stale index from reading past the list before the story is saved.
		if(stories!=null && stories.size()>currentIndex){
			PlayUtil.saveCurrentStory(this, stories.get(currentIndex));
		}
		duration = mediaPlayer.getDuration();
	    Intent intent = new Intent("com.hulubao.action.ISPLAY");
	    sendBroadcast(intent);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Plays the story stored by PlayUtil and makes it the whole playlist. An id of "0" means
	 * nothing was chosen, so only a toast is shown. If currentUrl already holds this URL, that
	 * request is still loading and this call returns. Any exception clears currentUrl and
	 * broadcasts ISERROR.
	 */
	public void playSelectedStory(){
		try{
			Story story = PlayUtil.loadCurrentStory(this);
			String tag = story.getId();
			if("0".equals(tag)){
				Toast.makeText(getApplicationContext(), "请选择要播放的故事", Toast.LENGTH_SHORT).show();
			}else{
				// Clears MyApplication.playList itself, since stories is the same list.
				stories.clear();
				stories.add(story);
				if("".equals(currentUrl)){
					currentUrl = story.getPlayUrl();
				}else{
					if(currentUrl.equals(story.getPlayUrl())){
						return;
					}else{
						currentUrl = story.getPlayUrl();
					}
				}
				mediaPlayer.reset();
				mediaPlayer.setDataSource(story.getPlayUrl());
			    // Asynchronous: onPrepared or onError follows later on the player's callbacks.
			    mediaPlayer.prepareAsync();
			    Intent loadingIntent = new Intent("com.hulubao.action.ISLOADING");
			    sendBroadcast(loadingIntent);
			}
		}catch(Exception e){
			currentUrl = "";
			sendBroadcast(new Intent("com.hulubao.action.ISERROR"));
		}
	}
	
	/**
	 * Loads the story at index. An index at or beyond the size is ignored, and a URL matching the
	 * one still being prepared returns early. The ISLOADING broadcast carries the Story under key
	 * "story".
	 */
	public void playStoryAt(int index){
		if(stories != null){
			int size = stories.size();
			try{
				if(size > index){
					Story bean = stories.get(index);
					if("".equals(currentUrl)){
						currentUrl = bean.getPlayUrl();
					}else{
						if(currentUrl.equals(bean.getPlayUrl())){
							return;
						}else{
							currentUrl = bean.getPlayUrl();
						}
					}
					mediaPlayer.reset();
					mediaPlayer.setDataSource(bean.getPlayUrl());
				    mediaPlayer.prepareAsync();
				    Intent loadingIntent = new Intent("com.hulubao.action.ISLOADING");
				    Bundle b = new Bundle();
				    b.putSerializable("story", bean);
				    loadingIntent.putExtras(b);
				    sendBroadcast(loadingIntent);
				}
			}catch(Exception e){
				currentUrl = "";
				sendBroadcast(new Intent("com.hulubao.action.ISERROR"));
			}
		}
	}
	
	public void showDataTrafficToast(){
		Toast.makeText(this, "您当前使用的是流量倾听", Toast.LENGTH_SHORT).show();
	}

	/** Pauses playback while a call rings or is taken, and resumes it when the call ends. */
	public static class PhoneStatRec extends BroadcastReceiver
	{

		final MusicPlayService service;

		public PhoneStatRec(MusicPlayService service)
		{
			super();
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Reads the live call state from TelephonyManager rather than the intent's extras.
			switch(((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState())
			{
			case TelephonyManager.CALL_STATE_IDLE: // 空闲：恢复因来电暂停的播放
				// Resumes only if this receiver did the pausing, then clears the flag so a later
				// idle state does not start playback again.
				if(service.mediaPlayer != null && service.pausedByCall)
				{
					service.mediaPlayer.start();
					service.pausedByCall = false;
				}
				break;

			case TelephonyManager.CALL_STATE_RINGING: // 响铃
			case TelephonyManager.CALL_STATE_OFFHOOK: // 通话中
				// Only a playing player is paused, so a story the user paused is never marked
				// pausedByCall and stays paused after the call.
				if(service.mediaPlayer != null && service.mediaPlayer.isPlaying())
				{
					service.mediaPlayer.pause();
					service.pausedByCall = true;
				}
				break;
			}
		}
	}

}
