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

    private StorySetViewHolder(StorySetAdapter adapter) {
        this.storySetAdapter = adapter;
    }

    StorySetViewHolder(StorySetAdapter adapter, byte unused) {
        this(adapter);
    }
}
