/*
 * Applies grid listener messages to MoreUserPicNew3Activity. what 0 shows the limit toast with
 * activity.maxSelect; what 1 writes the Integer count in msg.obj into the done button's label.
 * Other codes are ignored.
 */
package com.torrovel.hulubao.pic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MoreUserPicSelectHandler extends Handler{
	
	final MoreUserPicNew3Activity activity;
	
	MoreUserPicSelectHandler(MoreUserPicNew3Activity activity){
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            Toast.makeText(activity, "最多选择"+activity.maxSelect+"张图片", Toast.LENGTH_SHORT).show();
            break;
        case 1:
            Integer count = (Integer) msg.obj;
            activity.doneButton.setText("完成" + "(" + count + ")");
            break;
        }
    }
}
