/*
 * Mirrors player state broadcasts onto the home screen's playback bar. The action string decides
 * the button icon, whether the loading bar shows, and the activity's playing flag. Any exception
 * is swallowed.
 */
package com.torrovel.hulubao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.R;

final class HomeTabPlayerReceiver extends BroadcastReceiver {
	HomeTabPlayerReceiver(HomeTabActivity activity) {
		this.activity = activity;
	}

	final HomeTabActivity activity;

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			if (intent != null) {
				String action = intent.getAction();
				if ("com.hulubao.action.ISPLAY".equals(action)) {
					// The play action hides loading, shows the stop icon, and is the only action
					// that sets playing to true.
					this.activity.loadingBar.setVisibility(View.GONE);
					this.activity.playButton
							.setImageResource(R.drawable.playback_bar_button_stop);
					this.activity.playing = true;
				} else if ("com.hulubao.action.ISSTOP".equals(action)) {
					this.activity.playButton
							.setImageResource(R.drawable.playback_bar_button_play);
					this.activity.playing = false;
				} else if ("com.hulubao.action.ISPAUSE".equals(action)) {
					this.activity.playButton
							.setImageResource(R.drawable.playback_bar_button_play);
					this.activity.playing = false;
				} else if ("com.hulubao.action.ISLOADING".equals(action)) {
					this.activity.loadingBar.setVisibility(View.VISIBLE);
					this.activity.playButton
							.setImageResource(R.drawable.playback_bar_button_play);
					this.activity.playing = false;
				} else if ("com.hulubao.action.ISERROR".equals(action)) {
					this.activity.loadingBar.setVisibility(View.GONE);
					this.activity.playButton
							.setImageResource(R.drawable.playback_bar_button_play);
					this.activity.playing = false;
				}
			}
		} catch (Exception e) {
		}
	}
}
