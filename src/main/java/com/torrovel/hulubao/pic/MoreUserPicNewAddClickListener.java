/*
 * Opens the album list from the picture screen. It forwards the pick type and expects a result
 * under request code 12.
 */
package com.torrovel.hulubao.pic;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class  MoreUserPicNewAddClickListener  implements OnClickListener{
	
	final MoreUserPicNewActivity activity;
	
	MoreUserPicNewAddClickListener(MoreUserPicNewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
		Intent intent = new Intent(activity,MoreUserPicNew2Activity.class);
        intent.putExtra("type", activity.type);
        activity.startActivityForResult(intent, 12);
	}
	
}
