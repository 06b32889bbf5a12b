/*
 * Posts message 100 with the clicked story list as obj to the adapter's handler; what editing does
 * is left to the handler's owner.
 */
package com.torrovel.hulubao.adapter;

import android.view.View;

import com.torrovel.hulubao.bean.MyList;

final class MyListEditListener implements View.OnClickListener {

    final MyListAdapter adapter;
    private final MyList item;

    MyListEditListener(MyListAdapter adapter, MyList data) {
        this.adapter = adapter;
        this.item = data;
    }

    @Override
    public final void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(
                100, item));
    }
}
