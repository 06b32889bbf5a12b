/*
 * Closes the adapter's dialog, then broadcasts the same order-state-changed action that the result
 * handler sends on success.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

final class OrderStateClickListener implements View.OnClickListener {

    final MyOrderAdapter adapter;

    OrderStateClickListener(MyOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        adapter.dismissDialog();
        intent = new Intent("com.torrovel.hulubao.myorder.action_state_cheaged");
        adapter.context.sendBroadcast(intent);
    }
}
