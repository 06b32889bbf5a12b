package com.torrovel.hulubao.adapter;

import android.view.View;

import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.util.LoginRegUtil;

/**
 * Starts a story fetch for one album when its play icon is tapped.
 */
final class AlbumPlayClickListener implements View.OnClickListener {

    AlbumPlayClickListener(AlbumListAdapter owner, Album album) {
        this.owner = owner;
        albumRef = album;
    }

    @Override
    public final void onClick(View view) {
        if (LoginRegUtil.checkLogin(owner.context)) {
            // Each tap starts a separate fetch thread, with the album's getId value as the
            // id.
            Thread thread = new Thread(new AlbumFetchTask(owner, albumRef.getId()));
            thread.start();
        }
    }

    final AlbumListAdapter owner;
    private final Album albumRef;
}
