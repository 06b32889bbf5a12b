/*
 * Shows the outcome of an order request on the handler's thread. When what is 0, it broadcasts the
 * order-state-changed action to registered receivers and shows a success toast; for any other
 * what, it toasts the message carried in obj.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class OrderResultHandler extends Handler {

    final MyOrderAdapter adapter;

    OrderResultHandler(MyOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        Intent intent;
        String message;

        if (msg.what == 0) {
            intent = new Intent("com.torrovel.hulubao.myorder.action_state_cheaged");
            adapter.context.sendBroadcast(intent);
            Toast.makeText(adapter.context, "申请成功", Toast.LENGTH_SHORT).show();
        } else {
            // obj must be a String here, or the cast throws.
            message = (String) msg.obj;
            Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
