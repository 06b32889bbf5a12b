/*
 * Runs MyListActivity's UI work on the main thread for messages from its background tasks and list
 * item actions: results of creating a list and adding a story, playing, adding to and editing a
 * list, and playback of a list's stories.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torrovel.hulubao.MyApplication;
import com.torrovel.hulubao.bean.MyList;
import com.torrovel.hulubao.bean.Story;
import com.torrovel.hulubao.util.PlayUtil;

import java.util.List;

final class MyListHandler extends Handler {
	MyListHandler(final MyListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(final Message msg) {
		// Codes 0 and 1 come from CreateListTask; code 0 reloads page 1 so the new list appears.
		if (msg.what == 0) {
			activity.loadPage(1);
			Toast.makeText(activity, "新建成功", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 1) {
			String errorMsg = (String) msg.obj;
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		} else if (msg.what == 2) {
			Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
			activity.loadPage(1);
		} else if (msg.what == 3) {
			String errorMsg = (String) msg.obj;
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		} else if (msg.what == 100) {
			MyList list = (MyList) msg.obj;
			activity.playList(list.getId());
		} else if (msg.what == 101) {
			MyList list = (MyList) msg.obj;
			activity.addStory(list.getId());
		} else if (msg.what == 102) {
			MyList list = (MyList) msg.obj;
			Intent intent = new Intent(activity, MyListEditActivity.class);
			intent.putExtra("list_id", list.getId());
			activity.startActivity(intent);
		} else if (msg.what == 110) {
			List<Story> stories = (List<Story>) msg.obj;
			MyApplication.currentStory = stories.get(0);
			MyApplication.setPlayList(stories);
			PlayUtil.playIndex(activity, 0);
			activity.finish();
		} else if (msg.what == 111) {
			Toast.makeText(activity, "当前列表中还没有故事", Toast.LENGTH_SHORT).show();
		}

	}

	private final MyListActivity activity;
}
