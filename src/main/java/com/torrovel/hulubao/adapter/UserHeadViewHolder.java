/*
 * Holds the avatar, name and info views of one row built by UserHeadNameAdapter.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UserHeadViewHolder {

    ImageView avatar;
    TextView nameText;
    TextView infoText;

    UserHeadViewHolder(UserHeadNameAdapter owner) {
        this.owner = owner;
    }

    final UserHeadNameAdapter owner;
}
