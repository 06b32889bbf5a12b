/*
 * Fields start null and are set directly from the same package; owner is the only one fixed when
 * the holder is made.
 */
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

    StorySetMoreViewHolder(StorySetMoreAdapter owner) {
        this.owner = owner;
    }

    final StorySetMoreAdapter owner;
}
