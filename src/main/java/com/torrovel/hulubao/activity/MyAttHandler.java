/*
 * Handler for the follow-list screen that dispatches by message code. Code 0 unfollows the User in
 * obj at position arg1, code 1 removes the row whose position is boxed in obj, and code 2 shows a
 * short toast.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torrovel.hulubao.bean.User;

final class MyAttHandler extends Handler {

    final MyAttActivity activity;

    MyAttHandler(MyAttActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            int position = msg.arg1;
            User other = (User) msg.obj;
            activity.unfollow(other.getUserId(), position);
        } else if (msg.what == 1) {
            int position = (Integer) msg.obj;
            activity.adapter.removeUser(position);
        } else if (msg.what == 2) {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        }
    }
}
