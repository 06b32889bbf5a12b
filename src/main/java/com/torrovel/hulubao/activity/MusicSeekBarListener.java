/*
 * Handles seek bar drags. On release it seeks the shared media player if something is playing or
 * paused. It then shows the loading bar until the next progress change hides it.
 */
package com.torrovel.hulubao.activity;

import android.view.View;
import android.widget.SeekBar;

import com.torrovel.hulubao.MyApplication;

final class MusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    
	final MusicPlayActivity activity;
    
	MusicSeekBarListener(MusicPlayActivity activity){
        this.activity = activity;
    }
    
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// This also fires for setProgress calls made in code, so the next position update hides
		// the loading bar.
		activity.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	    if(activity.isPlaying || activity.paused){
	    	activity.loadingBar.setVisibility(View.VISIBLE);
	    	MyApplication.mediaPlayer.seekTo(seekBar.getProgress());
	    	// A paused player also gets a PAUSE_PLAY action through the shared controlIntent,
	    	// whose action is overwritten.
	    	if(activity.paused){
	    		activity.controlIntent.setAction("com.hulubao.action.PAUSE_PLAY");
	    		activity.sendBroadcast(activity.controlIntent);
	    	}
    	}
	}

}
