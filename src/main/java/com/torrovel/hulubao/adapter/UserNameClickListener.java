/*
 * Opens UserInfoActivity for the tapped user, passing the user's id as the userid extra.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.UserInfoActivity;
import com.torrovel.hulubao.bean.User;

final class UserNameClickListener implements View.OnClickListener {

    UserNameClickListener(UserHeadNameAdapter owner, User user) {
        this.owner = owner;

        userRef = user;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.context, UserInfoActivity.class);
        intent.putExtra("userid", userRef.getUserId());
        // An activity can only be started from a non-Activity context with this flag, and the
        // owner's context is not limited to an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
    }

    final UserHeadNameAdapter owner;
    private final User userRef;
}
