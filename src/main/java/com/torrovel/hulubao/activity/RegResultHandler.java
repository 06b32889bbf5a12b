/*
 * Main-thread handler that acts on the registration result, which RegisterRunnable leaves in
 * activity.user before it posts code 0.
 */
package com.torrovel.hulubao.activity;

import android.app.Activity;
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
                // A null user means the request gave no result, so the register button is enabled
                // again for a retry.
                if (activity.user == null)
                {
                    activity.registerButton.setClickable(true);
                    Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Server code 1000 means success: the user becomes the current user, the
                // credentials are saved, and the screen closes with RESULT_OK.
                if ("1000".equals(activity.user.getCode())) {
                    Toast.makeText(activity, "",
                            Toast.LENGTH_SHORT).show();
                    UserUtil.currentUser = activity.user;
                    UserUtil.saveCredentials(activity,
                            activity.user.getAccount(),
                            activity.user.getPassword(), "1");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    return;
                } else {
                    // Any other code enables the button again and shows the server's message.
                    activity.registerButton.setClickable(true);
                    Toast.makeText(activity, activity.user.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
