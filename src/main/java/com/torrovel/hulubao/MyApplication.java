/*
 * Keeps process-wide playback state in static fields: the MediaPlayer, play list, play mode,
 * current story and a verify countdown. onCreate initialises them before any activity starts.
 */
package com.torrovel.hulubao;

import android.app.Application;
import android.media.MediaPlayer;

import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.util.PlayUtil;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	public static ArrayList<Story> playList;
	public static int playMode = 0;
	public static MediaPlayer mediaPlayer;
	public static Story currentStory;
	public static int verifyCountdown = 0;

	/**
	 * Replaces the whole list with one story. A null story leaves the list unchanged.
	 */
	public static void setPlayStory(Story story)
	{
		if (story == null) return;

		playList.clear();
		playList.add(story);
	}

	public static void setPlayList(List<Story> list)
	{
		playList.clear();
		playList.addAll(list);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mediaPlayer = new MediaPlayer();
		playList = new ArrayList<Story>();
		playMode = PlayUtil.getStoryMode(this);		
	}
}
