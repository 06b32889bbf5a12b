/*
 * Keeps a play icon and a loading progress bar in step with player state, which arrives as five
 * custom broadcast actions, and tracks whether playback is running. Construct it with the two
 * views, which also seeds the playing flag from MyApplication.mediaPlayer, then pass the instance
 * to register, and call unregister to detach it. onReceive swaps the icon and shows or hides the
 * bar for each action, and isPlaying reports the state from the last broadcast.
 */
package com.torrovel.hulubao.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torrovel.hulubao.MyApplication;
import com.torrovel.hulubao.R;

/**
 * 接收音乐消息
 */
public class MusicPlayReciever extends BroadcastReceiver {

	private ImageView playIcon; // 播放图标
	private ProgressBar progressBar; // 准备进度条
	private boolean playing; // 是否正在播放

	public MusicPlayReciever(ImageView playIcon, ProgressBar progressBar) {
		this.playIcon = playIcon;
		this.progressBar = progressBar;
		// Seeding from the shared player makes isPlaying correct before any broadcast has arrived.
		playing = MyApplication.mediaPlayer.isPlaying();
	}

	public static void register(Context context, MusicPlayReciever reciever) {
		// 加入消息过滤
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.hulubao.action.ISERROR"); // 出错
		filter.addAction("com.hulubao.action.ISLOADING"); // 准备中
		filter.addAction("com.hulubao.action.ISPLAY"); // 播放中
		filter.addAction("com.hulubao.action.ISSTOP"); // 已停止
		filter.addAction("com.hulubao.action.ISPAUSE"); // 已暂停
		// Only these five actions reach onReceive, and it ignores any other action too.
		context.registerReceiver(reciever, filter);
	}

	public static void unregister(Context context, MusicPlayReciever reciever) {
		if (reciever != null) {
			try {
				// unregisterReceiver throws when the receiver is not registered, so the empty
				// catch lets repeated or early calls pass quietly.
				context.unregisterReceiver(reciever);
			} catch (Exception e) {

			}
		}
	}

	public final boolean isPlaying() {
		return playing;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent == null || this.playIcon == null
					|| this.progressBar == null) {
				return;
			}
			// ISPLAY hides the bar and shows the stop icon. ISSTOP and ISPAUSE only reset the icon
			// and leave the bar as it was. ISLOADING shows the bar and ISERROR hides it.
			if ("com.hulubao.action.ISPLAY".equals(intent.getAction())) {
				this.progressBar.setVisibility(View.GONE);
				this.playIcon.setImageResource(R.drawable.ic_home_stop);
				this.playing = true;
			} else if ("com.hulubao.action.ISSTOP".equals(intent.getAction())) {
				this.playIcon.setImageResource(R.drawable.ic_home_play);
				this.playing = false;
			} else if ("com.hulubao.action.ISPAUSE".equals(intent.getAction())) {
				this.playIcon.setImageResource(R.drawable.ic_home_play);
				this.playing = false;
			} else if ("com.hulubao.action.ISLOADING".equals(intent.getAction())) {
				this.progressBar.setVisibility(View.VISIBLE);
				this.playIcon.setImageResource(R.drawable.ic_home_play);
				this.playing = false;
			} else if ("com.hulubao.action.ISERROR".equals(intent.getAction())) {
				this.progressBar.setVisibility(View.GONE);
				this.playIcon.setImageResource(R.drawable.ic_home_play);
				this.playing = false;
			}
		} catch (Exception e) {

		}
	}

}
