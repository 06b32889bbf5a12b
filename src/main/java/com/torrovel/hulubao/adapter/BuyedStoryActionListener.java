/*
 * Play action on a bought album row. It passes the album id to the adapter's task starter only
 * when the login check passes; without login nothing is fetched.
 */
package com.torrovel.hulubao.adapter;

import android.view.View;

import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.util.LoginRegUtil;

final class BuyedStoryActionListener implements View.OnClickListener {

    final MyBuyedAdapter adapter;
    private final Album album;

    BuyedStoryActionListener(MyBuyedAdapter adapter, Album data) {
        this.adapter = adapter;
        this.album = data;
    }

    @Override
    public final void onClick(View v) {
        if(LoginRegUtil.checkLogin(adapter.context)){
            MyBuyedAdapter.startAlbumTask(adapter, album.getId());
        }
    }
}
