/*
 * Per-row cache of a user item's views, including the edit indicator and badge, plus a reference
 * to the owning adapter.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class UserViewHolder {

    final UserListAdapter adapter;
    RelativeLayout root;
    ImageView avatar;
    TextView name;
    TextView summary;
    TextView editIndicator;
    TextView badge;

    UserViewHolder(UserListAdapter adapter) {
        this.adapter = adapter;
    }
}
