/*
 * Completes picking on MoreUserPicNewActivity. For type "1" it merges the adapter's chosen paths
 * into Bimp.picPaths, up to Bimp.maxCount, then returns result code 11 and closes the screen.
 */
package com.torrovel.hulubao.pic;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torrovel.hulubao.activity.BbsAddActivity;

import java.util.ArrayList;
import java.util.List;

final class MoreUserPicNewDoneClickListener implements OnClickListener{
	
	final MoreUserPicNewActivity activity;
	
	MoreUserPicNewDoneClickListener(MoreUserPicNewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
		activity.doneButton.setClickable(false);                                        // 防重复点击
        if("1".equals(activity.type)){                             // 多张图,从所有的选中图集中选取
            List<String> tempList = new ArrayList<String>();
            for(String path : activity.adapter.selectedPaths.values()){
                tempList.add(path);
            }
            // Adding stops once Bimp.picPaths reaches Bimp.maxCount, so surplus picks are dropped
            // without notice; map iteration order decides which ones are kept.
            for(int i=0;i<tempList.size();i++){
                if(Bimp.picPaths.size() < Bimp.maxCount){
                    Bimp.picPaths.add(tempList.get(i));
                }
            }
        }
        // The intent has no extras, so the caller gets only the result code.
        Intent intent = new Intent(activity,BbsAddActivity.class);
        activity.setResult(11, intent);
        
        activity.finish();
	}

}
