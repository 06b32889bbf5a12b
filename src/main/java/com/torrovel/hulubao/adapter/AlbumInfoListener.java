/*
 * Opens StoryInfoActivity for one album from a StoryListAdapter view, passing the album id as an
 * extra.
 */
package com.torrovel.hulubao.adapter;

import android.content.Intent;
import android.view.View;

import com.torrovel.hulubao.activity.StoryInfoActivity;
import com.torrovel.hulubao.bean.Album;

final class AlbumInfoListener implements View.OnClickListener {
    final StoryListAdapter adapter;
    private final Album album;

    AlbumInfoListener(StoryListAdapter adapter, Album album) {
        this.adapter=adapter;
        this.album = album;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, StoryInfoActivity.class);
        // Here getId() goes under "story_id", while StoryHisInfoListener sends getAlbumId()
        // under the same key.
        intent.putExtra("story_id", album.getId());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when adapter.context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
