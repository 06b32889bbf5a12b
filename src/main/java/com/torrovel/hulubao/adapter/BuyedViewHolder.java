/*
 * Per-row cache of a bought album item's views, plus a reference to the owning adapter.
 */
package com.torrovel.hulubao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class BuyedViewHolder {

    final MyBuyedAdapter adapter;
    RelativeLayout root;
    ImageView avatar;
    ImageView badge;
    TextView title;
    TextView subtitle;

    BuyedViewHolder(MyBuyedAdapter adapter) {
        this.adapter = adapter;
    }
}
