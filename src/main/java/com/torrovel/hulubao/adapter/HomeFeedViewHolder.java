package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one feed post row and is stored as the row view's tag.
 */
final class HomeFeedViewHolder {

    RelativeLayout layout;
    ImageView cover;
    TextView titleText;
    TextView summaryText;
    TextView authorText;
    TextView viewCountText;
    TextView commentCountText;
    TextView dateText;
    RelativeLayout footer;

    private HomeFeedViewHolder(HomeFeedAdapter owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; it only forwards to the private constructor.
     */
    HomeFeedViewHolder(HomeFeedAdapter owner, byte marker) {
        this(owner);
    }

    final HomeFeedAdapter owner;
}
