/*
 * Routes a tap on the back control through MoreUserPicNew3Activity's standard back handling, as if
 * the back key were pressed.
 */
package com.torrovel.hulubao.pic;

import android.view.View;
import android.view.View.OnClickListener;

final class MoreUserPicSelectBackClickListener implements OnClickListener{
	
	final MoreUserPicNew3Activity activity;
	
	MoreUserPicSelectBackClickListener(MoreUserPicNew3Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
		activity.onBackPressed();
	}
	
}
