/*
 * Turns the player's status broadcasts into screen state. Each known action sets the play button
 * icon and isPlaying. ISPLAY, ISLOADING and ISERROR also set the loading bar, and ISLOADING can
 * swap in a new story. A null intent or an unknown action changes nothing.
 */
package com.torrovel.hulubao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.R;
import com.torrovel.hulubao.bean.Story;

/**
 * Mirrors player action broadcasts onto the screen. paused is set only by ISPAUSE and
 * cleared by ISPLAY.
 */
final class MusicPlayReceiver extends BroadcastReceiver {
    
	final MusicPlayActivity activity;
    
	MusicPlayReceiver(MusicPlayActivity activity){
        this.activity = activity;
    }
	
	@Override
	public final void onReceive(Context context, Intent intent){
		// Any exception thrown while updating the views is swallowed, so onReceive returns
		// quietly.
		try{
			if(intent != null){
				if("com.hulubao.action.ISPLAY".equals(intent.getAction())){
					activity.loadingBar.setVisibility(View.GONE);
					activity.playButton.setImageResource(R.drawable.ic_medium_pause);
					activity.isPlaying = true;
					activity.paused = false;
					// ISPLAY is the only action that starts progress updates, and it runs after
					// isPlaying is set.
					activity.updateProgress();
				} else if("com.hulubao.action.ISSTOP".equals(intent.getAction())){
					// Stop resets the seek bar to 0 with a max of 100 and leaves paused as it was.
					activity.playButton.setImageResource(R.drawable.ic_medium_play);
					activity.isPlaying = false;
					activity.seekBar.setProgress(0);
					activity.seekBar.setMax(100);
					activity.currentTimeText.setText("0:00");
				} else if("com.hulubao.action.ISPAUSE".equals(intent.getAction())){
					activity.playButton.setImageResource(R.drawable.ic_medium_play);
					activity.isPlaying = false;
					activity.paused = true;
				} else if("com.hulubao.action.ISLOADING".equals(intent.getAction())){
					activity.loadingBar.setVisibility(View.VISIBLE);
					activity.playButton.setImageResource(R.drawable.ic_medium_play);
					activity.isPlaying = false;
					// A missing story extra keeps the current story on screen.
					Story story = (Story)intent.getSerializableExtra("story");
					if(story != null){
						activity.playingStory = story;
						activity.showStory();
					}
				} else if("com.hulubao.action.ISERROR".equals(intent.getAction())){
					activity.loadingBar.setVisibility(View.GONE);
					activity.playButton.setImageResource(R.drawable.ic_medium_play);
					activity.isPlaying = false;
				}
        	}
		} catch(Exception e){ }
    }
}
