/*
 * Handler for the purchased-items screen. Its handleMessage is empty, so every message sent to it
 * is ignored.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;

final class MyBuyedHandler extends Handler {

    final MyBuyedActivity activity;

    MyBuyedHandler(MyBuyedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
