package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one story set row.
 */
final class StorySetMoreViewHolder {

    RelativeLayout layout;
    ImageView cover;
    TextView titleText;
    TextView subtitleText;

    private StorySetMoreViewHolder(StorySetMoreAdapter owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; it only forwards to the private constructor.
     */
    StorySetMoreViewHolder(StorySetMoreAdapter owner, byte marker) {
        this(owner);
    }

    final StorySetMoreAdapter owner;
}
