/*
 * Play button for an album row of StoryListAdapter. Each row's listener holds its own Album, and a
 * tap starts the album task only after checkLogin passes, so taps while logged out start nothing.
 */
package com.torrovel.hulubao.adapter;

import android.view.View;

import com.torrovel.hulubao.bean.Album;
import com.torrovel.hulubao.util.LoginRegUtil;

final class StoryListPlayListener implements View.OnClickListener {

    private final Album album;
    final StoryListAdapter adapter;

    StoryListPlayListener(StoryListAdapter adapter, Album album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public final void onClick(View v) {
        // Login comes first. startAlbumTask receives getId(), the same value AlbumInfoListener
        // sends as "story_id".
        if (LoginRegUtil.checkLogin(adapter.context)) {
            StoryListAdapter.startAlbumTask(adapter, album.getId());
        }
    }
}
