/*
 * Handles title bar buttons: id 0 acts as Back, and any other id opens MyListActivity with
 * list_type 1, but only when LoginRegUtil.checkLogin returns true.
 */
package com.torrovel.hulubao.activity;

import android.content.Intent;

import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.view.OnTitleClickListener;

final class MusicPlayMenuListener implements OnTitleClickListener {
	
	final MusicPlayActivity activity;
    
	MusicPlayMenuListener(MusicPlayActivity activity){
        this.activity = activity;
    }
    
	@Override
	public final void onTitleButtonClick(int buttonId) {
		if (buttonId == 0) {
			activity.onBackPressed();
        } else {
        	if(LoginRegUtil.checkLogin(activity)){
        		Intent intent = new Intent(activity, MyListActivity.class);
            	intent.putExtra("list_type", 1);
            	// With no playing story the list opens without a list_storyid extra.
            	if(activity.playingStory != null){
            		intent.putExtra("list_storyid", activity.playingStory.getId());
            	}
            	activity.startActivity(intent);
        	}
        }
	}
}
