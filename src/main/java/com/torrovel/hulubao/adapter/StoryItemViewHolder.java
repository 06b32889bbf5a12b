/*
 * Holds one story row's layout and title for AlbumAdapter.getView, stored as the row view's tag.
 */
package com.torrovel.hulubao.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class StoryItemViewHolder {

    RelativeLayout layout;

    TextView title;

    final AlbumAdapter adapter;

    StoryItemViewHolder(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

}
