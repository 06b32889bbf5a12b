/*
 * Per-row cache of a post item's views, plus a reference to the owning adapter; it holds no logic.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class BbsViewHolder {

    final MyBbsAdapter adapter;
    RelativeLayout root;
    ImageView avatar;
    TextView title;
    TextView author;
    TextView time;
    TextView replyCount;
    TextView likeCount;

    BbsViewHolder(MyBbsAdapter adapter) {
        this.adapter = adapter;
    }
}
