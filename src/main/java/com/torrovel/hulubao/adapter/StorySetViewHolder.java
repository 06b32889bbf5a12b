/*
 * Caches the views of one StorySetAdapter row. They are filled when the row is inflated and stored
 * as its tag for reuse.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class StorySetViewHolder {
    final StorySetAdapter storySetAdapter;
    RelativeLayout rootLayout;
    ImageView coverImage;
    TextView titleText;
    TextView subtitleText;

    StorySetViewHolder(StorySetAdapter adapter) {
        this.storySetAdapter = adapter;
    }
}
