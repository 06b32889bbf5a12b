/*
 * Opens the picture grid for the tapped album. It forwards the pick type and that bucket's image
 * list, then waits for a result under request code 14.
 */
package com.torrovel.hulubao.pic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.Serializable;

final class MoreUserPicItemClickListener implements OnItemClickListener{
	
	final MoreUserPicNew2Activity activity;
	
	MoreUserPicItemClickListener(MoreUserPicNew2Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity,MoreUserPicNew3Activity.class);
        intent.putExtra("type", activity.type);
        // The cast to Serializable throws ClassCastException unless the bucket's image list is a
        // serializable list type.
        intent.putExtra("imagelist", (Serializable) activity.imageBuckets.get(position).images);
        activity.startActivityForResult(intent, 14);
	}
	
}
