package com.torrovel.hulubao.adapter;

import android.view.View;

import com.torrovel.hulubao.bean.User;
import com.torrovel.hulubao.util.UserUtil;

/**
 * Reports a tap on a user entry to the comment adapter's handler. If someone is logged in, the
 * tapped user's id must be non-null, since equals is called on it.
 */
final class UserActionClickListener implements View.OnClickListener {

    UserActionClickListener(CommentAdapter owner, User user) {
        this.owner = owner;

        userRef = user;
    }

    @Override
    public final void onClick(View view) {
        // message 11 for the logged-in user's own entry, 10 for anyone else
        if (UserUtil.currentUser != null
                && userRef.getUserId().equals(
                UserUtil.currentUser.getUserId())) {

            owner.handler.sendEmptyMessage(11);
        } else {

            // Message 10 carries the tapped user as obj.
            owner.handler.sendMessage(owner.handler.obtainMessage(10,
                    userRef));
        }
    }

    final CommentAdapter owner;
    private final User userRef;
}
