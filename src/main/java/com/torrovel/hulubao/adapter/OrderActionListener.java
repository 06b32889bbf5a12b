package com.torrovel.hulubao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torrovel.hulubao.activity.MyOrderCommActivity;
import com.torrovel.hulubao.activity.MyOrderReturnActivity;
import com.torrovel.hulubao.bean.Order;
import com.torrovel.hulubao.util.PayDialogHelper;

/**
 * 各按钮点击事件
 */
final class OrderActionListener implements View.OnClickListener {

    private final Order order;

    final MyOrderAdapter adapter;

    OrderActionListener(MyOrderAdapter adapter2, Order order2) {
        adapter = adapter2;
        order = order2;
    }

    /**
     * Acts on getState(): "0" opens the pay dialog, "5" opens the comment screen and "1" opens
     * the return screen. Any other value, or null, does nothing.
     */
    @Override
    public final void onClick(View v) {
        if ("0".equals(order.getState())) {
            //去支付
            PayDialogHelper helper;
            if (("1").equals(order.getPointsFlag())) {
                // The cast requires adapter.context to be an Activity. A getPointsFlag() of "1"
                // picks pay type 4 instead of 3.
                helper = new PayDialogHelper((Activity) adapter.context, 4, "集市积分购买");
            } else {
                helper = new PayDialogHelper((Activity) adapter.context, 3, "集市购买");
            }
            helper.setCallback(adapter.listener);
            helper.showPayDialog(order.getPrice(), order.getId(), "");
            return;
        } else if (("5".equals(order.getState()))) {
            //评价
            final Intent intent3 = new Intent(adapter.context, MyOrderCommActivity.class);
            final Bundle extras3 = new Bundle();
            extras3.putSerializable("extra_order", order);
            intent3.putExtras(extras3);
            // NEW_TASK lets startActivity work when the context is not an Activity.
            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent3);
            return;
        } else if (("1").equals(order.getState())) {
            // Rows whose getPointsFlag() is "1" get no return screen.
            if (!("1").equals(order.getPointsFlag())) {
                //退换货
                final Intent intent2 = new Intent(adapter.context, MyOrderReturnActivity.class);
                final Bundle extras2 = new Bundle();
                extras2.putSerializable("extra_order", order);
                intent2.putExtras(extras2);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent2);
            }
        }
    }
}
