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

    private MyStoryHisViewHolder(MyStoryHisAdapter myStoryHisAdapter) {
        adapter = myStoryHisAdapter;
    }

    /**
     * The byte argument only selects this constructor; its value is ignored.
     */
    MyStoryHisViewHolder(MyStoryHisAdapter myStoryHisAdapter, byte unused) {
        this(myStoryHisAdapter);
    }

}
