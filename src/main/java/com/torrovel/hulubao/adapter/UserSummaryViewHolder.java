/*
 * Holds the avatar and five text views of one CommentAdapter row.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UserSummaryViewHolder {

    ImageView avatar;
    TextView titleText;
    TextView infoText;
    TextView tagText;
    TextView countText;
    TextView dateText;

    UserSummaryViewHolder(CommentAdapter owner) {
        this.owner = owner;
    }

    final CommentAdapter owner;
}
