/*
 * Handler for the user's post list screen. Its handleMessage is empty, so every message sent to it
 * is ignored.
 */
package com.torrovel.hulubao.activity;

import android.os.Handler;
import android.os.Message;

final class MyBbsHandler extends Handler {

    final MyBbsActivity activity;

    MyBbsHandler(MyBbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
