/*
 * Per-row cache of a selectable story's views, including its check box, plus a reference to the
 * owning adapter.
 */
package com.torrovel.hulubao.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MyListEditViewHolder {

    final MyListEditAdapter adapter;
    RelativeLayout root;
    ImageView cover;
    TextView title;
    TextView subtitle;
    CheckBox checkBox;

    MyListEditViewHolder(MyListEditAdapter adapter) {
        this.adapter = adapter;
    }
}
