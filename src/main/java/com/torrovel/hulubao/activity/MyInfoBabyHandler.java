/*
 * Main-thread handler for the baby profile screen, driven by background tasks through message
 * codes. Code 2 shows the picked picture as a circular avatar and marks it changed, and code 10
 * moves on to saving the profile. Code 0 syncs the baby, closes progress and finishes; codes 1 and
 * 11 close progress and restore the check view.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torrovel.hulubao.pic.Bimp;
import com.torrovel.hulubao.util.CommonUtil;

final class MyInfoBabyHandler extends Handler {

    final MyInfoBabyActivity activity;

    MyInfoBabyHandler(MyInfoBabyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.syncBaby();
            activity.dismissProgress();
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (msg.what == 1) {
            activity.dismissProgress();
            activity.updateCheckView();
            // A failed save resets avatarChanged, whereas code 11 leaves it as it was.
            activity.avatarChanged = false;
            String err = (String) msg.obj;
            Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 2) {
            // Bimp.bitmap is shared static state, so a null there leaves the current avatar
            // untouched.
            if (Bimp.bitmap != null) {
                activity.avatarChanged = true;
                activity.avatarView.setImageBitmap(CommonUtil.toCircleBitmap(Bimp.bitmap));
            }
        } else if (msg.what == 10) {
            // avatar uploaded (or unchanged): submit the profile
            activity.saveProfile();
        } else if (msg.what == 11) {
            activity.dismissProgress();
            activity.updateCheckView();
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        }
    }
}
