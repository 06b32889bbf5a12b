/*
 * Caches the views of one comment row so MarketDetailAdapter can rebind a recycled row without
 * repeating its findViewById lookups. The adapter fills every field once, when it inflates the
 * row.
 */
package com.torrovel.hulubao.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovel.hulubao.view.StartView;

final class CommentViewHolder {
    final MarketDetailAdapter marketDetailAdapter;
    LinearLayout replyLayout;
    ImageView avatarImage;
    TextView nameText;
    TextView scoreText;
    StartView ratingView;
    TextView contentText;
    GridView imageGrid;

    CommentViewHolder(MarketDetailAdapter adapter) {
        this.marketDetailAdapter = adapter;
    }
}
