/*
 * Routes a tap on the back control through MoreUserPicNewActivity's standard back handling, as if
 * the back key were pressed.
 */
package com.torrovel.hulubao.pic;

import android.view.View;
import android.view.View.OnClickListener;

final class MoreUserPicNewBackClickListener implements OnClickListener{
	
	final MoreUserPicNewActivity activity;
	
	MoreUserPicNewBackClickListener(MoreUserPicNewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
		activity.onBackPressed();
	}
	
}
