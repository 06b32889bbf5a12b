package com.torrovel.hulubao.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class StoryItemViewHolder {

    RelativeLayout layout;

    TextView title;

    final AlbumAdapter adapter;

    private StoryItemViewHolder(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument only selects this constructor; its value is ignored.
     */
    StoryItemViewHolder(AlbumAdapter adapter, byte unused) {
        this(adapter);
    }

}
