/*
 * Closes the payment confirmation dialog and sends an empty message with what 0 to the handler
 * AlbumAdapter was built with.
 */
package com.torrovel.hulubao.adapter;

import android.view.View;

final class AlbumRefreshListener implements View.OnClickListener {
    final AlbumAdapter adapter;

    AlbumRefreshListener(AlbumAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.dismissPayDialog();
        adapter.handler.sendEmptyMessage(0);
    }
}
