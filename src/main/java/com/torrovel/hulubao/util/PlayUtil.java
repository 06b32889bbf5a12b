package com.torrovel.hulubao.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torrovel.hulubao.MyApplication;
import com.torrovel.hulubao.bean.Story;

import java.util.List;

/**
 * 播放器相关工具
 *
 */
public class PlayUtil {

	/**
	 * 播放故事列表
	 * 
	 * @param context
	 * @param storyList
	 */
	public static void playStoryList(Context context, List<Story> storyList) {
		if (LoginRegUtil.checkLogin(context)) {
			// The list is stored before the broadcast so the receiver can find it. Index 0 starts
			// at its first story.
			MyApplication.setPlayList(storyList);
			Intent broadcast = new Intent();
			broadcast.putExtra("index", 0);
			broadcast.setAction("com.hulubao.action.NET_PLAY");
			context.sendBroadcast(broadcast);
		}
	}

	/**
	 * 依据Index播放当前故事
	 * 
	 * @param context
	 * @param index
	 */
	public static void playIndex(Context context, int index) {
		if (LoginRegUtil.checkLogin(context)) {
			Intent broadcast = new Intent();
			// The index points into the list last stored by playStoryList and is not range-checked
			// here.
			broadcast.putExtra("index", index);
			broadcast.setAction("com.hulubao.action.NET_PLAY");
			context.sendBroadcast(broadcast);
		}
	}

	/**
	 * 播放当前Story
	 * 
	 * @param context
	 * @param story
	 */
	public static void playStory(Context context, Story story) {
		if (LoginRegUtil.checkLogin(context)) {
			MyApplication.setPlayStory(story);
			Intent broadcast = new Intent();
			// No "index" extra is sent here, unlike the other play calls.
			broadcast.setAction("com.hulubao.action.NET_PLAY");
			context.sendBroadcast(broadcast);
		}
	}

	/**
	 * 暂停播放
	 * 
	 * @param context
	 */
	public static void requestPause(Context context) {
		// There is no login check, so pausing works while logged out.
		Intent pauseIntent = new Intent();
		pauseIntent.setAction("com.hulubao.action.PAUSE");
		context.sendBroadcast(pauseIntent);
	}

	/**
	 * 暂停/播放 播放
	 * 
	 * @param context
	 */
	public static void requestPausePlay(Context context) {
		if (LoginRegUtil.checkLogin(context)) {
			Intent pauseIntent = new Intent();
			pauseIntent.setAction("com.hulubao.action.PAUSE_PLAY");
			context.sendBroadcast(pauseIntent);
		}
	}

	/**
	 * 获取当前列表播放模式
	 * 
	 * @param context
	 */
	public static int getStoryMode(Context context) {
		int mode = 0;
		try {
			SharedPreferences sp = context.getSharedPreferences("user",
					Context.MODE_PRIVATE);
			// Defaults to 0 when the mode was never saved or the preferences cannot be read.
			mode = sp.getInt("story_mode", 0);
		} catch (Exception e) {

		}
		return mode;
	}

	/**
	 * 保存当前列表播放模式
	 * 
	 * @param context
	 * @param mode
	 */
	public static void saveStoryMode(Context context, int mode) {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("story_mode", mode);
		editor.commit();
	}

	/**
	 * 缓存当前播放的Story
	 * 
	 * @param context
	 * @param model
	 */
	public static void saveCurrentStory(Context context, Story model) {
		SharedPreferences sp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Each key is read back in loadCurrentStory with the same pairing ("story_id" holds the
		// id, "story_img" the cover URL, and so on). Both methods must change together.
		editor.putString("story_id", model.getId());
		editor.putString("story_img", model.getCoverUrl());
		editor.putString("story_name", model.getTitle());
		editor.putString("story_path", model.getPlayUrl());
		editor.putString("story_content", model.getDescription());
		editor.putString("story_playcount", model.getSequence());
		editor.commit();
		// 已登录时在后台线程处理当前故事id
		// The report thread starts only for a logged-in user. The notify thread below starts on
		// every call, and each call spawns new threads.
		if (UserUtil.currentUser != null) {
			Thread reportThread = new Thread(new ReportTask(model.getId()));
			reportThread.start();
		}
		// 在后台线程处理当前故事id
		Thread notifyThread = new Thread(new NotifyTask(model.getId()));
		notifyThread.start();
	}

	/**
	 * 获取上次缓存的Story
	 * 
	 * @param context
	 */
	public static Story loadCurrentStory(Context context) {
		Story model = new Story();
		try {
			SharedPreferences sp = context.getSharedPreferences("user",
					Context.MODE_PRIVATE);
			// This never returns null. Absent entries become "0" for the id and play count and ""
			// for the rest, and an exception leaves a partly filled Story.
			String storyId = sp.getString("story_id", "0");
			String storyImg = sp.getString("story_img", "");
			String storyName = sp.getString("story_name", "");
			String storyPath = sp.getString("story_path", "");
			String storyContent = sp.getString("story_content", "");
			String storyPlaycount = sp.getString("story_playcount",
					"0");
			model.setId(storyId);
			model.setCoverUrl(storyImg);
			model.setTitle(storyName);
			model.setPlayUrl(storyPath);
			model.setDescription(storyContent);
			model.setSequence(storyPlaycount);
		} catch (Exception e) {

		}
		return model;
	}
}
