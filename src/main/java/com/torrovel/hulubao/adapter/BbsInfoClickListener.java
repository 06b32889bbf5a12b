/*
 * Click listener bound to one post that opens the post detail screen for that post's id, with the
 * head-click extra set to "cant_click_head".
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.BbsInfoActivity;
import com.torrovel.hulubao.bean.Bbs;

final class BbsInfoClickListener implements View.OnClickListener {

    final MyBbsAdapter adapter;
    private final Bbs itemData;

    BbsInfoClickListener(MyBbsAdapter adapter, Bbs data) {
        this.adapter = adapter;
        this.itemData = data;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, BbsInfoActivity.class);
        intent.putExtra("bbsid", itemData.getId());
        intent.putExtra("is_can_click_head", "cant_click_head");
        // Starting an activity from a context that is not an activity requires NEW_TASK, and the
        // adapter's context may be such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
