/*
 * Holds the views of one order row so MyOrderAdapter can reuse them when the row is recycled, and
 * keeps a reference back to that adapter.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MyOrderViewHolder {

    RelativeLayout layout;

    LinearLayout actionLayout;

    TextView title;

    TextView statusText;

    TextView subtitle;

    TextView actionText;

    ImageView image;

    ImageView arrow;

    final MyOrderAdapter adapter;

    MyOrderViewHolder(MyOrderAdapter myOrderAdapter) {
        adapter = myOrderAdapter;
    }

}
