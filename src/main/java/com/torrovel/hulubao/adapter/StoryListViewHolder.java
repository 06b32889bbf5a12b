/*
 * Holds one StoryListAdapter row's views so recycled rows skip findViewById, and keeps a reference
 * back to that adapter.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class StoryListViewHolder {

    RelativeLayout layout;

    ImageView image;

    TextView title;

    TextView subtitle;

    ImageView playIcon;

    final StoryListAdapter adapter;

    StoryListViewHolder(StoryListAdapter storyListAdapter) {
        adapter = storyListAdapter;
    }

}
