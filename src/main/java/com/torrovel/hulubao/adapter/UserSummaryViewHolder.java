package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one user summary row.
 */
final class UserSummaryViewHolder {

    ImageView avatar;
    TextView titleText;
    TextView infoText;
    TextView tagText;
    TextView countText;
    TextView dateText;

    private UserSummaryViewHolder(CommentAdapter owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; it only forwards to the private constructor.
     */
    UserSummaryViewHolder(CommentAdapter owner, byte marker) {
        this(owner);
    }

    final CommentAdapter owner;
}
