/*
 * Posts message 0 to the adapter's handler with the row position as arg1 and the user as obj, so
 * the receiver has both the index and the user.
 */
package com.torrovel.hulubao.adapter;

import android.view.View;

import com.torrovel.hulubao.bean.User;

final class UserItemActionListener implements View.OnClickListener {

    final UserListAdapter adapter;
    private final int position;
    private final User user;

    UserItemActionListener(UserListAdapter adapter, int position, User user) {
        this.adapter = adapter;
        this.position = position;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(
                0, position, 0, user));
    }
}
