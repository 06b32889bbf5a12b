/*
 * Routes a tap on the back control through MoreUserPicNew2Activity's standard back handling, as if
 * the back key were pressed.
 */
package com.torrovel.hulubao.pic;

import android.view.View;
import android.view.View.OnClickListener;

final class MoreUserPicBackClickListener implements OnClickListener{
	
	final MoreUserPicNew2Activity activity;
	
	MoreUserPicBackClickListener(MoreUserPicNew2Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.onBackPressed();
	}
	
}
