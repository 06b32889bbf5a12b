/*
 * Opens the profile screen of the user shown in the row, passing the user id under "userid".
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.UserInfoActivity;
import com.torrovel.hulubao.bean.User;

final class UserInfoClickListener implements View.OnClickListener {

    final UserListAdapter adapter;
    private final User user;

    UserInfoClickListener(UserListAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, UserInfoActivity.class);
        intent.putExtra("userid", user.getUserId());
        // Needed because the adapter's context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
