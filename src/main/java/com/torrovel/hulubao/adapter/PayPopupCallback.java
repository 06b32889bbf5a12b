/*
 * After a successful payment, replaces any open dialog with a confirm dialog asking whether
 * payment is finished; its buttons report to the adapter's click listener. A failed or cancelled
 * payment only prints a line to standard out.
 */
package com.torrovel.hulubao.adapter;

import com.torrovel.hulubao.util.PayCallback;
import com.torrovel.hulubao.util.PopUtil;

final class PayPopupCallback implements PayCallback {

    final MyOrderAdapter adapter;

    PayPopupCallback(MyOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPaySuccess() {
        // Dismissing first matters because the new dialog is stored in the same field, and the old
        // one would otherwise stay on screen with no reference left.
        adapter.dismissDialog();
        adapter.dialog = PopUtil.showConfirmDialog(adapter.context,
                adapter.clickListener, "是否支付完成?", "请在我的订单中，查看详情",
                "支付失败", "支付完成");
    }

    @Override
    public final void onPayFailed() {
        System.out.println("ttttttttt:error or cancel");
    }
}
