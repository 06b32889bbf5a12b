package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torrovel.hulubao.util.UserUtil;

/**
 * Handler that processes registration result from server.
 */
final class RegResultHandler extends Handler {
    final BaoRegActivity activity;
    
    RegResultHandler(BaoRegActivity baoregactivity) {
        super();
        activity = baoregactivity;
    }
    
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (activity.user == null)
                {
                    activity.registerButton.setClickable(true);
                    Toast.makeText(activity, "", 0).show();
                    return;
                }
                if ("1000".equals(activity.user.getSchool())) {
                    Toast.makeText(activity, "",
                            0).show();
                    UserUtil.currentUser = activity.user;
                    UserUtil.saveCredentials(activity,
                            activity.user.getCity(),
                            activity.user.getSignature(), "1");
                    activity.setResult(-1);
                    activity.finish();
                    return;
                } else {
                    activity.registerButton.setClickable(true);
                    Toast.makeText(activity, activity.user.getCompany(), 0).show();
                    return;
                }
        }
    }
}
