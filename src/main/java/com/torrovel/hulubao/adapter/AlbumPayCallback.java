/*
 * Handles PayDialogHelper results for AlbumAdapter: on success it closes any earlier dialog and
 * asks whether payment finished, with refreshListener attached; on failure it does nothing.
 */
package com.torrovel.hulubao.adapter;

import com.torrovel.hulubao.util.PayCallback;
import com.torrovel.hulubao.util.PopUtil;

final class AlbumPayCallback implements PayCallback {
    final AlbumAdapter adapter;

    AlbumPayCallback(AlbumAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public final void onPaySuccess() {
        adapter.dismissPayDialog();
        adapter.payDialog = PopUtil.showConfirmDialog(adapter.context, adapter.refreshListener, "是否支付完成?", "", "支付失败", "支付完成");
    }

    @Override
    public final void onPayFailed() {
    }
}
