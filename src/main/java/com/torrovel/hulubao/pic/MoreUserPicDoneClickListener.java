/*
 * Finishes picking on MoreUserPicNew3Activity. For type "1" it appends the adapter's selected
 * paths to Bimp.picPaths, then returns result code 15 and closes.
 */
package com.torrovel.hulubao.pic;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;
import java.util.List;

final class MoreUserPicDoneClickListener implements OnClickListener{
	
	final MoreUserPicNew3Activity activity;
	
	MoreUserPicDoneClickListener(MoreUserPicNew3Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Disabled first so a second tap before finish() cannot append the same paths twice.
		activity.doneButton.setClickable(false);
        if("1".equals(activity.type)){                             // 多张图,从所有的选中图集中选取
            List<String> tempList = new ArrayList<String>();
            for(String path : activity.adapter.selectedPaths.values()){
                tempList.add(path);
            }
            // Paths are added only while the list is below Bimp.maxCount. Example: 7 held, max 9,
            // 4 picked: two are added, and which two depends on the map's iteration order.
            for(int i=0;i<tempList.size();i++){
                if(Bimp.picPaths.size() < Bimp.maxCount){
                    Bimp.picPaths.add(tempList.get(i));
                }
            }
        }

        Intent intent = new Intent(activity, MoreUserPicNew2Activity.class);
        // The intent has no extras, so the caller gets only the code.
        activity.setResult(15, intent);

        activity.finish();
	}
	
}
