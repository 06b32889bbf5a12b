/*
 * Holds the views of one IndexAdapter row, with a reference back to that adapter, so a recycled
 * row can be rebound without looking its views up again.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class IndexViewHolder {
    final IndexAdapter indexAdapter;
    RelativeLayout rootLayout;
    ImageView coverImage;
    TextView titleText;
    LinearLayout labelLayout;
    TextView subtitleText;
    ImageView arrowImage;

    IndexViewHolder(IndexAdapter adapter) {
        this.indexAdapter = adapter;
    }
}
