/*
 * Play button for an album row. When checkLogin returns false nothing starts; otherwise the
 * album's id goes to MagazineList2Adapter.startAlbumTask.
 */
package com.torrovel.hulubao.adapter;

import android.view.View;

import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.util.LoginRegUtil;

final class MagazinePlayClickListener implements View.OnClickListener {
    final MagazineList2Adapter magazineAdapter;
    private final Album album;

    MagazinePlayClickListener(MagazineList2Adapter adapter, Album album) {
        this.magazineAdapter = adapter;
        this.album = album;
    }
    public final void onClick(View v) {
        if (LoginRegUtil.checkLogin(magazineAdapter.context)) {
            MagazineList2Adapter.startAlbumTask(magazineAdapter, album.getId());
        }
    }
}
