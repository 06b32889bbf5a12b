package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one user head row.
 */
final class UserHeadViewHolder {

    ImageView avatar;
    TextView nameText;
    TextView infoText;

    private UserHeadViewHolder(UserHeadNameAdapter owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; it only forwards to the private constructor.
     */
    UserHeadViewHolder(UserHeadNameAdapter owner, byte marker) {
        this(owner);
    }

    final UserHeadNameAdapter owner;
}
