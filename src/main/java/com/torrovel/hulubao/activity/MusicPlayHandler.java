/*
 * Updates the player screen by message code. 0 syncs the seek bar and time text with the shared
 * media player, 1 shows a like count, and 2 shows a message and then asks for the story status
 * again.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;

import com.torrovel.hulubao.MyApplication;

final class MusicPlayHandler extends Handler {
	
	final MusicPlayActivity activity;
	
	MusicPlayHandler(MusicPlayActivity activity){
        this.activity = activity;
    }
	
    @Override
    public final void handleMessage(Message msg){
        if(msg.what == 0){
        	// The seek bar uses the player's own position units, which MusicSeekBarListener passes
        	// straight back to seekTo.
        	activity.position = MyApplication.mediaPlayer.getCurrentPosition();
        	activity.seekBar.setProgress(activity.position);
        	activity.currentTimeText.setText(MusicPlayActivity.formatTime(activity.position));
        } else if(msg.what == 1){
        	String count = (String)msg.obj;
        	activity.countText.setText("喜欢 " + count);
        } else if(msg.what == 2){
        	String message = (String)msg.obj;
        	activity.showMessage(message);
        	activity.requestStoryStatus();
        }
    }
    
}
