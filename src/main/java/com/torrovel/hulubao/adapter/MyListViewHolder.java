/*
 * Per-row cache of a story list item's views, including the edit and share icons, plus a reference
 * to the owning adapter.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MyListViewHolder {

    final MyListAdapter adapter;
    RelativeLayout root;
    ImageView avatar;
    TextView title;
    TextView subtitle;
    LinearLayout actionBar;
    ImageView editIcon;
    ImageView shareIcon;

    MyListViewHolder(MyListAdapter adapter) {
        this.adapter = adapter;
    }
}
