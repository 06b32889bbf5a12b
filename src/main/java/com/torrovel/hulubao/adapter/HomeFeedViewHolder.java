/*
 * Caches the views of one post row of the home feed; HomeFeedAdapter stores it as the row's tag
 * and rebinds its fields on each call.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

    HomeFeedViewHolder(HomeFeedAdapter owner) {
        this.owner = owner;
    }

    final HomeFeedAdapter owner;
}
