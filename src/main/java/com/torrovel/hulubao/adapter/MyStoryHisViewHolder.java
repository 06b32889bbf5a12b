/*
 * Holds the views of one play-history row so MyStoryHisAdapter can reuse them when the row is
 * recycled.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MyStoryHisViewHolder {

    RelativeLayout layout;

    ImageView image;

    TextView title;

    TextView subtitle;

    ImageView playIcon;

    final MyStoryHisAdapter adapter;

    MyStoryHisViewHolder(MyStoryHisAdapter myStoryHisAdapter) {
        adapter = myStoryHisAdapter;
    }

}
