/*
 * When LoginRegUtil.checkLogin passes, opens the purchase dialog for the album shown in
 * AlbumAdapter's header; the result returns through the adapter's payCallback.
 */
package com.torrovel.hulubao.adapter;

import android.app.Activity;
import android.view.View;

import com.torrovel.hulubao.util.LoginRegUtil;
import com.torrovel.hulubao.util.PayDialogHelper;

final class AlbumBuyListener implements View.OnClickListener {
    final AlbumAdapter adapter;

    AlbumBuyListener(AlbumAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public final void onClick(View v) {
        if (LoginRegUtil.checkLogin(adapter.context)) {
            PayDialogHelper helper = new PayDialogHelper((Activity) adapter.context, 2, "故事购买");
            helper.setCallback(adapter.payCallback);
            // The price comes from getCategory(), the same value the header shows after ¥.
            helper.showPayDialog(adapter.album.getCategory(), "", adapter.album.getId());
        }
    }
}
