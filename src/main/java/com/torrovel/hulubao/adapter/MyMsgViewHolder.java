/*
 * Per-row cache of a message item's views, plus a reference to the owning adapter.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MyMsgViewHolder {

    final MyMsgAdapter adapter;
    RelativeLayout root;
    ImageView avatar;
    TextView title;
    TextView author;
    TextView time;
    TextView replyCount;
    TextView content;

    MyMsgViewHolder(MyMsgAdapter adapter) {
        this.adapter = adapter;
    }
}
